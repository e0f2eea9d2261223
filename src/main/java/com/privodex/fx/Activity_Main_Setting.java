/*
 * Shows the settings screen as a list of menu entries, and each entry's position decides what a
 * tap does: save folder choice, tutorial video, social page, home page and, on every build but
 * SAMSUNG, a more-apps link. The folder choice is stored in the "pref" preferences under
 * "isFxFolder" and mirrored in current_folder, so the dialog opens with the stored choice checked.
 * Back returns to the main activity with a fade.
 */
package com.privodex.fx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privodex.fx_sub.PicsPlayCommon;

import java.util.ArrayList;

public class Activity_Main_Setting extends Activity {
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	private ListView setting_listview;
	/**
	 * Set to 0 for the app folder and 1 for the camera folder; used as the checked item in the
	 * folder dialog.
	 */
	private int current_folder = -1;
	
	private ArrayList<String> menu_list;
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setting_listview = (ListView) findViewById(R.id.setting_listview);
		
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		
		// The preference defaults to true, so a fresh install starts with the app folder.
		if (pref.getBoolean("isFxFolder", true)) 	current_folder = 0;
		else										current_folder = 1;
	
		menu_list = new ArrayList<String>();
		menu_list.add(getString(R.string.setting_menu_save));
		menu_list.add(getString(R.string.setting_menu_tutorial));
		menu_list.add(getString(R.string.setting_menu_fb));
		menu_list.add(getString(R.string.setting_menu_home));
		
		// Position 4 exists only when this entry is added, so on the SAMSUNG build the more-apps
		// case is never reached.
		if (MarketValue.market != MarketValue.MARKET.SAMSUNG)	menu_list.add(getString(R.string.setting_menu_more));
		
		adapter = new ArrayAdapter<String>(Activity_Main_Setting.this, android.R.layout.simple_list_item_1, menu_list);
		setting_listview.setAdapter(adapter);
		setting_listview.setOnItemClickListener(list_listener);
	}
	
	private OnItemClickListener list_listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Positions follow the order in which onCreate fills menu_list, so reordering that
			// list means reordering these cases.
			switch (position) {
			case 0 : {
				folderDialog().show();
				break;
			}
			case 1 : {
				// Tries the video app's URI scheme first; if nothing handles it, startActivity
				// throws and the web address is opened instead.
				try {
					Intent tuto=new Intent(Intent.ACTION_VIEW,
							Uri.parse("vnd.youtube:2FiOPVRg00g"));
					startActivity(tuto);
				} catch (Exception e) {
					Intent tuto=new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.youtube.com/watch?v=2FiOPVRg00g"));
					startActivity(tuto);
				}
				break;
			}
			case 2 : {
				Intent facebook_intent;
				
				try {
					// getPackageInfo throws when the app is not installed, which selects the web
					// page fallback.
					PackageInfo packageInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
					// Versions at or above this code open the page through the facewebmodal link;
					// older ones use the page-id link.
					if (packageInfo.versionCode >= 3002850) {
						facebook_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://touch.facebook.com/PicsPlay"));
					} else {
						packageInfo = getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
						facebook_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/296941663716444"));
					}
				} catch (Exception e) {
					facebook_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://touch.facebook.com/PicsPlay"));
				}
				
				startActivity(facebook_intent);
				break;
			}
			case 3 : {
				Intent jelly_home = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplecorp.example"));
				startActivity(jelly_home);
				break;
			}
			case 4 : {
				linkMoreApps();
				break;
			}
			default : 
				break;
			}
		}
	};
	
	private void linkMoreApps()
	{
		// Picks the store link from the compile-time market; LVL and TEST fall through to the
		// generic market search.
		if (MarketValue.market == MarketValue.MARKET.TSTORE)
		{
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/search/(주)ExampleCorp"));
			startActivity(link);
		}
		else if (MarketValue.market == MarketValue.MARKET.NAVER)
		{
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.nstore.naver.com/appstore/web/subHome.nhn?developerEnglishId=examplecorp"));
			startActivity(link);
		}
		else if (MarketValue.market == MarketValue.MARKET.AMAZON)
		{
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Dmobile-apps&field-keywords=ExampleCorp Inc."));
			startActivity(link);
		}
		else if (MarketValue.market == MarketValue.MARKET.SAMSUNG)
		{
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.privodex.BeautyBooth"));
			startActivity(link);
		}
		else
		{
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ExampleCorp Inc.&c=apps"));
			startActivity(link);
		}
	}
	
	private Dialog folderDialog() {
		
		// Item 0 is the app's own folder and item 1 the camera folder, matching the values of
		// current_folder.
		String[] items = {PicsPlayCommon.APP_NAME, "Camera"};
		
		AlertDialog dialog = new AlertDialog.Builder(Activity_Main_Setting.this)
								.setTitle(getString(R.string.setting_menu_save))
								.setSingleChoiceItems(items, current_folder, new DialogInterface.OnClickListener() {	
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										// Each choice updates the field and the stored flag,
										// committing synchronously, then closes the dialog.
										switch (which) {
										case 0 : {
											
											current_folder = 0;
											
											editor.putBoolean("isFxFolder", true);
											editor.commit();
											
											dialog.dismiss();
											break;
										}
										case 1 : {
											
											current_folder = 1;
											
											editor.putBoolean("isFxFolder", false);
											editor.commit();
											
											dialog.dismiss();
											break;
										}
										default :
											break;
										}
									}
								}).create();
		
		return dialog;
	}
	
	@Override
	public void onBackPressed() {

		// Starts the main activity explicitly and finishes this one, rather than relying on the
		// back stack.
		Intent intent_main = new Intent(Activity_Main_Setting.this, Activity_Main.class);

		startActivity(intent_main);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
