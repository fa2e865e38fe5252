// Stand-in for the game engine's main activity, a host program that is not rebuilt here: it does the
// game's part towards the ad layer and no more.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xh.base.AdManager;

/**
 * This extends the plain Android Activity, so no game engine runs here, unlike the engine's
 * template activity, which extends Cocos2dxActivity.
 */
public class AppActivity extends Activity {
    public static final String AD_ADAPTER = "com.xh.sdk.pangolin.PangolinAdManager";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.loadAdapter(AD_ADAPTER);
        AdManager.onCreate(this);
        AdManager.initWithActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdManager.onRestart(this);
    }

    @Override
    public void onBackPressed() {
        AdManager.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdManager.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
