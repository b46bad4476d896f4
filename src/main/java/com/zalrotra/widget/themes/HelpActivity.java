/*
 * Help screen for a theme package that shows one of two panels, depending on whether a separate
 * app named in a string resource is installed, and wires three buttons to handlers. The buttons
 * open the download URL, open the store page for this package, or hide this package's launcher
 * icon after a yes/no confirmation. Because the activity finishes whenever it pauses, moving away
 * from it closes it rather than leaving it on the back stack.
 */
package com.zalrotra.widget.themes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrotra.digitalclockweather.theme01.R;

public class HelpActivity extends Activity implements View.OnClickListener { 	

	 private void setupClickListeners() {
			Button btnDownloadApp = findViewById(R.id.btnDownloadApp);
			btnDownloadApp.setOnClickListener(this);
			Button btnDeleteIcon = findViewById(R.id.btnDeleteIcon);
			btnDeleteIcon.setOnClickListener(this);
			Button btnCheckForUpdates = findViewById(R.id.btnCheckForUpdates);
			btnCheckForUpdates.setOnClickListener(this);
	 }
	 
	private void openPlayStorePage() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
		         	+ getPackageName()));
		startActivity(i);
	}
	
	private boolean isAppInstalled(){
	   // Check the app is installed or not
	   PackageManager pm = getPackageManager();
	   boolean installed = false;
	   try{
	      // Asking for the package info of the name in the string resource is the probe: success
	      // means installed, and NameNotFoundException means absent; flags 0 requests no extra
	      // detail.
	      pm.getPackageInfo(getResources().getString(R.string.app_package_name),0);
	      installed = true;
	   }catch(PackageManager.NameNotFoundException e){
	      installed = false;
	   }
	   return installed;		
	}
	
	private void showDeleteIconDialog () {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	deleteIcon();		        	
		            break;
		        // No action is needed here, since the dialog dismisses itself when either button
		        // is pressed.
		        case DialogInterface.BUTTON_NEGATIVE:
		        	break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.msg_confirm_delete_icon))
			.setPositiveButton(getResources().getString(R.string.msg_yes), dialogClickListener)
		    .setNegativeButton(getResources().getString(R.string.msg_no), dialogClickListener).show();		
	}
	
	private void openDownloadUrl() {
		Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(getResources().getString(R.string.url_app)));
	    startActivity(i);
	    // The activity closes right after handing the URL to a viewer, so returning does not come
	    // back to this screen.
	    finish();
	}
	
	private void deleteIcon() {
		// Hide the launcher icon by disabling the main activity
    	try {
    		PackageManager p = getPackageManager();
            ComponentName cN = new ComponentName(getPackageName(), getPackageName() + ".MainActivity");
            // DONT_KILL_APP keeps this process alive, so the toast and layout change below can
            // still run after the component is disabled.
            p.setComponentEnabledSetting(cN, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Toast.makeText(this, getResources().getString(R.string.msg_icon_deleted), Toast.LENGTH_LONG).show();            
            View deleteIconLayout = findViewById(R.id.deleteIconLayout);
            // Hiding the section stops the user from deleting the icon a second time in this
            // session.
            deleteIconLayout.setVisibility(View.GONE);
        } catch(Resources.NotFoundException nfe) {
        	Toast.makeText(this, getResources().getString(R.string.msg_error_deleting_icon), Toast.LENGTH_LONG).show();            
        }		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDeleteIcon:			
			// delete the icon
			showDeleteIconDialog();
			break;		
		case R.id.btnDownloadApp:
			openDownloadUrl();
			break;
		case R.id.btnCheckForUpdates:
			openPlayStorePage();
			break;
		}
	}	   
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    
	    LinearLayout usageLayout = findViewById(R.id.usageLayout);
	    LinearLayout infoLayout = findViewById(R.id.infoLayout);
	    // Both panels start hidden so that exactly one of them is made visible by the installed
	    // check below.
	    usageLayout.setVisibility(View.GONE);
	    infoLayout.setVisibility(View.GONE);
	    
	    if (isAppInstalled()) {
	    	usageLayout.setVisibility(View.VISIBLE);
	    } else {
	    	infoLayout.setVisibility(View.VISIBLE);	    	
	    }
	    	    
	    setupClickListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing here means any navigation away, including the browser or store this screen
		// launches, closes it.
		finish();
	}
	
}
