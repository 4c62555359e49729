/*
 * Reads the signing certificates of the package that the passed context belongs to, and turns each
 * one into a short code with hash, keeping the certificates' order. If the package lookup fails,
 * or SHA-256 is unavailable, the error is logged and the method returns an empty list. Either
 * failure happens before any code is added, because the first hash call would already throw.
 */
package com.torrinex.mobbfun;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the app's hash that SMS-retriever messages carry: the first 11 Base64 characters of
 * the first 9 bytes of SHA-256("<package> <signature chars>"), one per signing certificate.
 */
public class AppSignatureHelper extends ContextWrapper {

    public final static String tag = "AppSignatureHelper";
    /**
     * Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters, so no padding is ever
     * needed; only the first 11 of those 12 are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * An app with no signatures gives an empty list.
     */
    public ArrayList<String> getAppSignatures(Context context) {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            // The package name is used both to look up the signatures and as part of the hashed
            // text, so the same certificate gives a different code under a different package.
            String packageName = context.getPackageName();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    // toCharsString gives the certificate as text, which is joined to the package
                    // name with a single space before hashing.
                    appCodes.add(hash(packageName, signature.toCharsString()));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(tag, "Unable to find the app's signatures", e);
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
        // A SHA-256 digest is 32 bytes; only bytes 0 to 8 are kept here, and the rest of the
        // digest is dropped.
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
        // NO_WRAP keeps a line break out of the encoded text, so the substring below counts only
        // Base64 characters.
        String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
        return base64Hash.substring(0, NUM_BASE64_CHAR);
    }
}
