/*
 * Runs one screen that shows a forecast page in a WebView, with three buttons that open dialogs
 * for day, sign and forecast type. Each choice goes into the shared AstroData and then through
 * updateView, which relabels the buttons and loads the page only when the address changed or the
 * last load failed. A loading panel covers the view during each load and is hidden when the page
 * finishes or errors. Only the sign is persisted: it is saved on pause and read back on create and
 * resume.
 */
package dalberix.astrology.sina;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.util.Date;

import dalberix.common.MyAd;

public class Astrology extends Activity {
	AstroData appData = new AstroData();

	Button bt_astro, bt_date, bt_type;

	private WebView webView=null;

	MyAd ad= new MyAd();
	
	final int DIALOG_DATE=0;
	final int DIALOG_ASTRO=1;
	final int DIALOG_TYPE=2;
	
	String url=null;

	RelativeLayout main=null;
	LinearLayout loading=null;

	/**
	 * Builds a Date from the picker fields, with the year less 1900 and the month counted from 0.
	 * If setDate rejects the day, the screen stays as it was and a toast is shown.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener= new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view,int year,int monthOfYear,
				int dayOfMonth){
			Date d=new Date(year-1900,monthOfYear,dayOfMonth);
			if(appData.setDate(d)==true){
				appData.setDate(d);
				updateView();
			}else{
				Toast.makeText(Astrology.this,"超出了日期范围。",Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadProperty();

		setContentView(R.layout.main);

		main=(RelativeLayout) findViewById(R.id.mainLayout);

		ad.load(this,R.id.llmain,Configure.myAd);

		webView=(WebView)findViewById(R.id.webViewMain);
		int width=getWindowManager().getDefaultDisplay().getWidth();  
		// Initial zoom in percent, chosen so that 620 page pixels span the screen; a
		// 480-pixel-wide display gives 48000/620 = 77 by integer division.
		int scale=width*100/620;
		
		webView.setInitialScale(scale);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		loading=(LinearLayout)findViewById(R.id.Loading);
		
		webView.setWebViewClient(new WebViewClient(){
			// Returning true keeps the WebView from following any link tapped inside the page.
			public boolean shouldOverrideUrlLoading(WebView view,String url){
				return true;
			}
			public void onPageFinished(WebView view,String url){
				// Brings the view back after an earlier error hid it.
				if(webView.getVisibility()==View.GONE){
					webView.setVisibility(View.VISIBLE);
				}
				loading.setVisibility(View.GONE);
			}
			// Hiding the view here marks the page as failed, so updateView loads the same URL again.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
				Toast.makeText(Astrology.this,"网络错误，稍候再试。",Toast.LENGTH_SHORT).show();
				webView.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
			}
		});
		
		webView.setClickable(false);

		// to handle button click
		View.OnClickListener buttonHandler = new View.OnClickListener() {
			public void onClick(View view) {
				onButtonClick(view);
			}
		};
		bt_date = (Button) findViewById(R.id.bt_date);
		bt_date.setOnClickListener(buttonHandler);

		bt_astro= (Button) findViewById(R.id.bt_astro);
		bt_astro.setOnClickListener(buttonHandler);
		
		bt_type= (Button) findViewById(R.id.bt_type);
		bt_type.setOnClickListener(buttonHandler);
	}
	
	protected void onPause(){
		super.onPause();
		// Only the sign index is saved; type and date fall back to their defaults in a new
		// instance.
		saveProperty();
		MobclickAgent.onPause(this);
    }

	protected void onResume(){
		super.onResume();
		// Restores the saved sign before updateView, so the first load after resume uses the
		// stored preference.
		loadProperty();
		updateView();
		MobclickAgent.onResume(this);
	}
	
	private void loadProperty(){
		SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(this);
		int astro=p.getInt(Configure.PROPERTY_ASTRO, 0);
		appData.setAstroId(astro);
	}
	
	private void saveProperty(){
		SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e=p.edit();
		e.putInt(Configure.PROPERTY_ASTRO, appData.getAstroId());
		e.commit();
	}
	
	public void onButtonClick(View view) {
		if (view == bt_date) {
			showDialog(DIALOG_DATE);
		} else if (view == bt_astro){
			showDialog(DIALOG_ASTRO);
		} else if (view == bt_type){
			showDialog(DIALOG_TYPE);
		}
	}

	private void loadWebView(){
		webView.loadUrl(appData.getUrl());
		// The loading panel is shown and raised above the WebView in the shared RelativeLayout
		// until a page callback hides it.
		loading.setVisibility(View.VISIBLE);
		main.bringChildToFront(loading);
	}

	private void updateView(){
		bt_date.setText(appData.getDateString());
		bt_astro.setText(appData.getAstroName());
		bt_type.setText(appData.getTypeName());
		
		// This local shadows the field, which keeps the last address actually loaded.
		String url=appData.getUrl();
		// A new URL always loads. The same URL reloads only after an error has hidden the page.
		if(this.url==null || !url.equals(this.url)){
			this.url=url;
			loadWebView();
		}else if(webView.getVisibility()==View.GONE){
			loadWebView();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch(id){
		case DIALOG_DATE:
			Date d= appData.getDate();
			// Managed dialogs are created once per id and then reused, so this day only seeds the
			// first showing.
			dialog= new DatePickerDialog(this, mDateSetListener, d.getYear()+1900, d.getMonth(), d.getDate());
			break;
		case DIALOG_ASTRO:
			dialog= new AlertDialog.Builder(this).setTitle(R.string.astro_select_title)
			.setItems(appData.getAstroList(), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// which is the list position and matches the index into the astro tables.
					appData.setAstroId(which);
					updateView();
				}
			}).create();
			break;	
		case DIALOG_TYPE:
			dialog=new AlertDialog.Builder(this).setTitle(R.string.type_select_title)
			.setItems(appData.getTypeList(), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// setType also resets the date, so the date button text changes as well.
					appData.setType(which);
					updateView();
				}
			}).create();
			break;
		default: 
			dialog=null;
		}
		return dialog;
	}

	/**
	 * Runs before each showing and syncs the reused picker with the current date, which setType or
	 * setDate may have changed.
	 */
	protected void onPrepareDialog(int id, Dialog dialog){
		switch(id){
		case DIALOG_DATE:
			Date d= appData.getDate();
			((DatePickerDialog) dialog).updateDate(d.getYear()+1900, d.getMonth(), d.getDate());
			break;
		}
	}
}
