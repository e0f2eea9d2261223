/*
 * Application subclass that adds nothing to the platform's behaviour.
 */
package com.privodex.fx;

import android.app.Application;

public class PicsPlayApplication extends Application {
}
