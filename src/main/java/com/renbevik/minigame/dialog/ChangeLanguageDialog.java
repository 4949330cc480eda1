/*
 * Lets the user pick one of three display languages and applies the choice to the application. The
 * constructor reads the current locale into initLanguage and highlights its icon. Taps on a
 * language update selectedLanguage and the highlight. Confirm switches the locale and posts
 * LanguageChangedEvent only when the choice differs from the starting one. Each highlight helper
 * resets all three languages before marking one, so exactly one looks selected.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.R;
import com.renbevik.minigame.event.LanguageChangedEvent;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class ChangeLanguageDialog extends BaseDialog{

	private static final String TRADITIONAL_CHINESE = "TRADITIONAL_CHINESE";
	private static final String CANTONESE = "CANTONESE";
	private static final String ENGLISH = "ENGLISH";
	
	/**
	 * Both hold one of "en", "zh_HK" or "zh_TW"; selectedLanguage stays empty until the user taps
	 * a language.
	 */
	String initLanguage = "";
	String selectedLanguage = "";

	@InjectView(R.id.iv_view_change_language_en) public ImageView iv_view_change_language_en;
	@InjectView(R.id.iv_view_change_language_zh) public ImageView iv_view_change_language_zh;
	@InjectView(R.id.iv_view_change_language_tw) public ImageView iv_view_change_language_tw;
	
	@InjectView(R.id.tv_view_change_language_en) public TextView tv_view_change_language_en;
	@InjectView(R.id.tv_view_change_language_zh) public TextView tv_view_change_language_zh;
	@InjectView(R.id.tv_view_change_language_tw) public TextView tv_view_change_language_tw;

    JobManager jobManager;
    SharedPreferences sharedPreferences;

	public ChangeLanguageDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
		super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;

		// Must come before the locale check, which calls icon helpers that use the injected views.
		setupDialog(R.layout.view_change_language);

		Locale locale = activity.getResources().getConfiguration().locale;
		// A locale built as new Locale("zh", "", "HK") prints as "zh__HK", because the country is
		// empty and HK is the variant. Both spellings are therefore matched, and initLanguage
		// takes the "zh_HK" form that the HK choice uses.
		if(locale.toString().equals("zh_HK") || locale.toString().equals("zh__HK")){
			initLanguage = "zh_HK";
			setLanguageIconHK();
		}else if(locale.toString().startsWith("zh")){
			initLanguage = "zh_TW";
			setLanguageIconTW();
		}else{			
			initLanguage = "en";
			setLanguageIconEN();
		}
	}	
	
	@OnClick(R.id.tv_view_change_language_back_btn)	
	void OnCancelClick(){
		// Closes the window and discards any language tapped so far.
		dialog.dismiss();
	}

	@OnClick(R.id.tv_view_change_language_confirm_btn)
	void OnConfirmClick(View btn){
		// Empty means no language was tapped, and a value equal to initLanguage means nothing
		// would change; both cases just close the dialog. For example, a dialog that started as
		// "en" and then had HK tapped holds "zh_HK", which passes both tests.
		if(!selectedLanguage.equals("") && !selectedLanguage.equals(initLanguage)){
			Locale locale;
			if(selectedLanguage.equals("zh_HK"))
				locale = new Locale("zh", "", "HK");
			else if(selectedLanguage.equals("zh_TW"))
				locale = new Locale("zh", "", "TW");
			else
				locale = new Locale("en", "", "US");
			// Both the JVM default and the application resources are switched, so later
			// Locale.getDefault calls and resource lookups use the same language.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			activity.getApplicationContext().getResources().updateConfiguration(config,null);
			// Dismissing first unregisters this dialog before LanguageChangedEvent goes out to the
			// other subscribers.
			dismissDialog();
            eventBus.post(new LanguageChangedEvent());
		}else dismissDialog();
	}
	
	@OnClick({R.id.iv_view_change_language_en,R.id.tv_view_change_language_en})
	public void OnENClicked(View btn){
		setLanguageIconEN();
		selectedLanguage = "en";
	}
	
	@OnClick({R.id.iv_view_change_language_zh,R.id.tv_view_change_language_zh})
	public void OnHKClicked(View btn){
		setLanguageIconHK();
		selectedLanguage = "zh_HK";
	}
	
	@OnClick({R.id.iv_view_change_language_tw,R.id.tv_view_change_language_tw})
	public void OnTWClicked(View btn){
		setLanguageIconTW();
		selectedLanguage = "zh_TW";
	}
	
	/**
	 * Returns all three images and labels to the unselected look; each highlight helper calls this
	 * first.
	 */
	void setLanguageIconsToDefault(){
		iv_view_change_language_en.setImageResource(R.drawable.btn_eng_3x_default);
		iv_view_change_language_zh.setImageResource(R.drawable.btn_hk_3x_default);
		iv_view_change_language_tw.setImageResource(R.drawable.btn_chi_3x_default);
		
		tv_view_change_language_en.setTextColor(activity.getResources().getColor(R.color.LightGrey));
		tv_view_change_language_zh.setTextColor(activity.getResources().getColor(R.color.LightGrey));
		tv_view_change_language_tw.setTextColor(activity.getResources().getColor(R.color.LightGrey));
	}
	
	void setLanguageIconEN(){
		setLanguageIconsToDefault();
		iv_view_change_language_en.setImageResource(R.drawable.btn_eng_3x);
		
		tv_view_change_language_en.setTextColor(activity.getResources().getColor(R.color.DarkGray));
	}
	
	void setLanguageIconHK(){
		setLanguageIconsToDefault();
		iv_view_change_language_zh.setImageResource(R.drawable.btn_hk_3x);

		tv_view_change_language_zh.setTextColor(activity.getResources().getColor(R.color.DarkGray));
	}
	
	void setLanguageIconTW(){
		setLanguageIconsToDefault();
		iv_view_change_language_tw.setImageResource(R.drawable.btn_chi_3x);

		tv_view_change_language_tw.setTextColor(activity.getResources().getColor(R.color.DarkGray));
	}
}
