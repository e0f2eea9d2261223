/*
 * Shows the main layout and ties an analytics session to the screen's visible lifetime, opened in
 * onStart and closed in onStop. Its setting button replaces this screen with the settings screen.
 */
package com.privodex.fx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privodex.fx_sub.FlurryLogEventCommon;

public class Activity_Main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.main_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Main.this, Activity_Main_Setting.class));
				// Finishing here leaves only settings on the stack, and settings starts a new main
				// screen on back.
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryLogEventCommon.startFlurrySession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryLogEventCommon.endFlurrySession(this);
	}
}
