/*
 * Declares one callback, clickOnUpdateApp, for reacting to an update-app click.
 */
package com.torrinex.mobbfun;

public interface updateApp {
     void clickOnUpdateApp();
}
