/* Stand-in for the flash SDK's constants: the portal server's address is the flash.base.url setting. */
package com.ma.flashsdk.objects;

public class Flash_Constants {
    public static final String FLASH_BASE_URL = System.getProperty("flash.base.url", "http://127.0.0.1:8089/");
}
