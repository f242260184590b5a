/*
 * A full-screen parental-control password prompt that first decides, from settings read through a
 * content provider, whether a prompt is needed for the given initiator. The constructor runs init
 * to set toCreateDlg. If no prompt is needed, it ends at once with OK; otherwise onCreate inflates
 * the layout from a separate resource package and wires the buttons. show blocks its caller with a
 * nested looper loop, which ends when endDialog posts a message whose handler throws. The typed
 * password's MD5 hex digest is compared with the stored value, and the result reaches callers
 * through getDialogResult and an optional listener.
 */
package com.dortevio.pmc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.security.MessageDigest;

public class PmcPasswordDialog extends Dialog {

	/**
	 * Control-mode values as stored in the settings' controll_mode column; init switches on these
	 * together with MODE_RECOMMEND.
	 */
	public static final int MODE_DISABLED = 2;
	public static final int MODE_USER_DEFINED = 1;
	public static final int INITIATOR_INTERNET_FROM_KNOWLEDGE_WINDOW = 8;
	public static final int INITIATOR_EXERCISE_ANSWER = 7;
	public static final int INITIATOR_YOUXUEBANG_ANSWER = 0x12;
	/**
	 * Results passed to endDialog, stored in dialogResult and handed to the listener.
	 */
	public static final int OK = 1;
	public static final int CANCEL = 0;

	public static final String PASSWORD = "password";
	public static final String KEY_WHOLE_RYG = "whole_ryg";
	public static final String KEY_SPEC_CONTROLLED = "spec_controlled";
	public static final String KEY_INTERNET_CONTROLL = "internet_controll";
	public static final String KEY_APP_CONTROLL = "app_controll";
	public static final String KEY_CONTROLL_MODE = "controll_mode";
	public static final String AUTHORITY = "com.dortevio.pmc.provider";
	/** app等级：低 */
	public static final int APP_LEVEL_LOW = 1;
	/** app等级：需特设控制 */
	public static final int APP_LEVEL_MIDDLE = 2;
	/** app等级：高 */
	public static final int APP_LEVEL_HIGH = 3;
	public static final int INITIATOR_UNKNOWN = 0;
	public static final int INITIATOR_MANAGER = 1;
	public static final int INITIATOR_WIFI = 2;
	public static final int INITIATOR_CHANGE_DESK_TOP = 3;
	public static final int INITIATOR_LAUNCH_APP_TREASURE_HOUSE = 4;
	public static final int INITIATOR_CLEAR_PASSWORD = 5;
	public static final int INITIATOR_INSTALLAPK = 6;
	public static final int INITIATOR_FROM_INSIDE_APP_TREASURE_HOUSE = 21;
	public static final int INITIATOR_CONTROLLED_APPS = 17;
	public static String BEHAVIOR_ACCESS_EXERCISE_ANSWER = "access_exercise_answer";
	public static final String BEHAVIOR_ACCESS_EXERCISE_ANSWER_IN_RECOMMEND = "access_exercise_answer_in_recommend";
	public static final String BEHAVIOR_ACCESS_ONLINE_ANSWER_IN_RECOMMEND = "access_online_answer_in_recommend";
	public static final String BEHAVIOR_ACCESS_ONLINE_ANSWER = "access_online_answer";
	public static final int MODE_RECOMMEND = 0;
	/**
	 * Parent settings and per-app control rows are both read through content URIs under AUTHORITY.
	 */
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	public static final Uri PARENTS_SETTINGS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "parents_settings");
	public static final Uri CONTROLLED_APPS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "controlled_apps");
	protected interface ControlledAppsColumns {
		/** 软件类型 */
		static final String APP_TYPE = "app_type";
		/** 软件名称 */
		static final String APP_NAME = "app_name";
		/** 安卓平台 */
		static final String APP_TYPE_ANDROID = "安卓平台";
		/** 是否由人为设定待选，被选中（包括default选择） */
		static final String IS_SPEC_IN_RECOMMEND = "is_spec_in_recommend";
		/**
		 * 是否属于控制列表，在推荐模式被控制
		 */
		static final String CONTROLLED_IN_RECOMMEND = "controlled_in_recommend";
		/**
		 * 是否属于控制列表，在用户定义模式被控制
		 */
		static final String CONTROLLED_IN_USER_DEFINED = "controlled_in_user_defined";
		/** 是否是我们预设名单，禁用时，预设在用户定义模式时控不控制 */
		static final String IS_PRESET = "is_preset";
		/** 预设控制分级 */
		static final String GRADE = "grade";
		/** 应用是否来自商店 */
		static final String IS_FROM_NOAH_STORE = "is_from_noah_store";
		/** 上次使用日期 */
		static final String LAST_USEDATE = "last_usedate";
		/** 上次使用时长 */
		static final String LAST_USELENGTH = "last_uselength";
		static String CANNOT_RED = "cannot_red";
		/** 包名 */
		static final String PACKAGE_NAME = "package_name";
		/** 启动类名 */
		static final String CLASSNAME = "class_name";
		static String PRESET_CONTROLLED_IN_USER_DEFINED = "preset_controlled_in_user_defined";
		/**
		 * Four selection args, one for each ? in APP_ANDROID_WHERE. All four hold the same
		 * platform value, so a row matches only if its type, name, package and class columns all
		 * equal it.
		 */
		String[] APP_ANDROID_SELARGS = new String[] {PmcPasswordDialog.ControlledAppsColumns.APP_TYPE_ANDROID, PmcPasswordDialog.ControlledAppsColumns.APP_TYPE_ANDROID, PmcPasswordDialog.ControlledAppsColumns.APP_TYPE_ANDROID, PmcPasswordDialog.ControlledAppsColumns.APP_TYPE_ANDROID };
		String APP_ANDROID_WHERE = PmcPasswordDialog.ControlledAppsColumns.APP_TYPE + "=? and " + PmcPasswordDialog.ControlledAppsColumns.APP_NAME + "=? and " + PmcPasswordDialog.ControlledAppsColumns.PACKAGE_NAME + "=? and " + PmcPasswordDialog.ControlledAppsColumns.CLASSNAME + "=?";
	}

	private TextView mPwInputView;

	private Context mResContext = null;
	/**
	 * Set only by init. It decides whether the constructor builds the UI and whether show displays
	 * anything.
	 */
	private boolean toCreateDlg = false;
	private int initiator;
	private Context ctx;
	/**
	 * Created by show; the message endDialog sends to it ends the nested loop.
	 */
	Handler mHandler;
	int dialogResult;
	/**
	 * The order here must match the COLUMN_INDEX_* constants below, because columns are read by
	 * position.
	 */
	private static final String[] PROJECTION = {
			BEHAVIOR_ACCESS_EXERCISE_ANSWER, KEY_CONTROLL_MODE,
			KEY_APP_CONTROLL, KEY_INTERNET_CONTROLL, KEY_WHOLE_RYG,
			KEY_SPEC_CONTROLLED, BEHAVIOR_ACCESS_EXERCISE_ANSWER_IN_RECOMMEND,
			BEHAVIOR_ACCESS_ONLINE_ANSWER,
			BEHAVIOR_ACCESS_ONLINE_ANSWER_IN_RECOMMEND };
	/**
	 * PROJECTION*的列
	 */
	private static final int COLUMN_INDEX_ANSWER = 0;// BEHAVIOR_ACCESS_EXERCISE_ANSWER
	private static final int COLUMN_INDEX_APP_CONTROLL = 2;// KEY_APP_CONTROLL
	private static final int COLUMN_INDEX_CONTROLL_MODE = 1;// KEY_CONTROLL_MODE
	private static final int COLUMN_INDEX_INTERNET_CONTROLL = 3;// KEY_INTERNET_CONTROLL
	private static final int COLUMN_INDEX_SPEC_CONTROLLED = 5;// KEY_SPEC_CONTROLLED
	private static final int COLUMN_INDEX_WHOLE_RYG = 4;// KEY_WHOLE_RYG
	private static final int COLUMN_INDEX_ANSWER_IN_RECOMMEND = 6;// BEHAVIOR_ACCESS_EXERCISE_ANSWER_IN_RECOMMEND
	private static final int COLUMN_INDEX_ONLINE_ANSWER = 7;// BEHAVIOR_ACCESS_ONLINE_ANSWER
	private static final int COLUMN_INDEX_ONLINE_ANSWER_IN_RECOMMEND = 8;// BEHAVIOR_ACCESS_ONLINE_ANSWER_IN_RECOMMEND
	
	private OnButtonClickLister mLister = null;

	public interface OnButtonClickLister {
		public void showResult(int result);
	}

	/**
	 * init and endDialog run inside the constructor, so a listener set afterwards never hears the
	 * immediate OK when no prompt is needed. getDialogResult still returns OK in that case.
	 */
	public PmcPasswordDialog(Activity context, int initiator) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		ctx = context;
		this.initiator = initiator;
		// 设置owner
		this.setOwnerActivity(context);
		init(ctx);
		if (toCreateDlg) {
			onCreate();
		} else {
			endDialog(OK);
		}
	}

	public void setButClickLister(OnButtonClickLister lister) {
		mLister = lister;
	}

	public int getDialogResult() {
		return dialogResult;
	}

	public void setDialogResult(int dialogResult) {
		this.dialogResult = dialogResult;
	}

	private void init(Context ctx) {
		toCreateDlg = false;
		// With no password set, toCreateDlg stays false and no prompt is shown for any initiator.
		if (hasPassword(ctx)) {
			ContentResolver contentResolver = ctx.getContentResolver();
			Cursor cursor = contentResolver.query(PARENTS_SETTINGS_CONTENT_URI,
					PROJECTION, null, null, null);
			// Only the first settings row is read; an empty cursor leaves toCreateDlg false.
			if (cursor.moveToFirst()) {
				int mControllMode = cursor.getInt(COLUMN_INDEX_CONTROLL_MODE);
				// Mode values other than the three cases leave toCreateDlg false.
				switch (mControllMode) {
				case MODE_RECOMMEND:
					switch (initiator) {
					// Recommend mode: an unknown initiator never prompts, the exercise-answer
					// initiator prompts when its recommend flag is 1, a desktop change consults
					// the controlled-apps table, and every other initiator prompts.
					case INITIATOR_UNKNOWN:
						toCreateDlg = false;
						break;
					case INITIATOR_EXERCISE_ANSWER:
						boolean hit = (cursor
								.getInt(COLUMN_INDEX_ANSWER_IN_RECOMMEND) == 1);
						if (cursor != null) {
							cursor.close();
						}
						if (hit) {
							toCreateDlg = true;
						}
						break;
					case INITIATOR_CHANGE_DESK_TOP:
						Cursor cursor2 = null;
						try {
							cursor2 = ctx.getContentResolver().query(
									CONTROLLED_APPS_CONTENT_URI,
									new String[] {
											ControlledAppsColumns.CONTROLLED_IN_RECOMMEND,

									},
									ControlledAppsColumns.APP_ANDROID_WHERE,
									ControlledAppsColumns.APP_ANDROID_SELARGS,
									null);
							// Defaults to prompting when no matching controlled-app row exists; a
							// matching row prompts only if its controlled_in_recommend value is 1.
							boolean b = true;

							if (cursor2 != null && cursor2.moveToFirst()) {

								int hited = cursor2.getInt(0);
								b = (hited == 1 ? true : false);
							}
							toCreateDlg = b;
						} finally {
							if (cursor2 != null) {
								cursor2.close();
							}
						}
						break;
					default:
						toCreateDlg = true;
						break;
					}
					break;
				case MODE_USER_DEFINED:
					// User-defined mode follows the same initiator split, but reads the
					// user-defined answer flag and the app control level.
					switch (initiator) {
					case INITIATOR_UNKNOWN:
						toCreateDlg = false;
						break;
					case INITIATOR_EXERCISE_ANSWER:
						boolean hit = (cursor
								.getInt(COLUMN_INDEX_ANSWER) == 1);
						if (hit) {
							toCreateDlg = true;
						}
						break;
					case INITIATOR_CHANGE_DESK_TOP:
						boolean b = true;
						// LOW never prompts and HIGH always prompts. Any other level, for example
						// MIDDLE, falls back to the row's controlled_in_user_defined flag, and
						// prompts when no row matches.
						int l = cursor.getInt(COLUMN_INDEX_APP_CONTROLL);
						if (l == APP_LEVEL_LOW) {
							b = false;
						} else {
							if (l == APP_LEVEL_HIGH) {
								b = true;
							} else {
								Cursor cursor2 = null;
								try {
									cursor2 = ctx
											.getContentResolver()
											.query(CONTROLLED_APPS_CONTENT_URI,
													new String[] { "controlled_in_user_defined" },
													ControlledAppsColumns.APP_ANDROID_WHERE,
													ControlledAppsColumns.APP_ANDROID_SELARGS,
													null);
									if (cursor2 != null && cursor2.moveToFirst()) {

										int hited = cursor2.getInt(0);
										b = (hited == 1 ? true : false);
									}
								} finally {
									if (cursor2 != null) {
										cursor2.close();
									}
								}
							}
						}
						toCreateDlg = b;
						break;
					default:
						toCreateDlg = true;
						break;
					}
					break;
				// Disabled mode returns with toCreateDlg false, so no prompt is shown.
				case MODE_DISABLED:
					cursor.close();
					return;// 关闭
				}
			}
			cursor.close();

		}
	}

	public void onCreate() {
		try {
			// The layout and ids come from a separate resource package; if the lookup fails, the
			// error is only printed.
			mResContext = ctx.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		View dialog = LayoutInflater.from(mResContext).inflate(
				Res.layout.password_check_dlg, null);
		setContentView(dialog);

		mPwInputView = (TextView) findViewById(Res.id.pw_input);
		CheckBox showPwCheckBox = (CheckBox) findViewById(Res.id.show_pw_checkbox);
		showPwCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						showPassword(mPwInputView, isChecked);
					}
				});

		// The keyboard is hidden before ending so it does not outlive the dismissed dialog.
		findViewById(Res.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						InputMethodManager imm = (InputMethodManager) ctx
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mPwInputView.getWindowToken(), 0);
						endDialog(CANCEL);
					}
				});

		findViewById(Res.id.ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						String pmcPassword = mPwInputView.getText().toString();
						// A wrong password keeps the dialog open and only reveals the error view.
						if (checkPmcPassword(ctx, pmcPassword)) {
							InputMethodManager imm = (InputMethodManager) ctx
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mPwInputView.getWindowToken(), 0);
							endDialog(OK);
						} else {
							findViewById(Res.id.pw_incorrect)
									.setVisibility(View.VISIBLE);
						}
					}
				});

		findViewById(Res.id.pw_input_clear).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						mPwInputView.setText("");
					}
				});
	}

	/**
	 * Steps run in order: dismiss, store the result, notify the listener, then post to mHandler.
	 * The listener therefore runs before the nested loop in show unwinds and show returns.
	 */
	public void endDialog(int result) {
		dismiss();
		dialogResult = result;
		if (mLister != null) {
			mLister.showResult(result);
		}
		// ends the modal loop of show()
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void show() {
		// When no prompt is needed, OK is reported at once without showing anything.
		if (!toCreateDlg) {
			endDialog(OK);
		} else {
			// The Handler binds to the calling thread's looper, so show must run on a looper
			// thread, normally the main thread. Its throwing handleMessage is what breaks out of
			// Looper.loop below.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message mesg) {
					throw new RuntimeException();
				}
			};
			super.show();
			// 阻塞直到消息循环抛出异常，使对话框以模态方式运行
			try {
				Looper.getMainLooper();
				// Looper.loop dispatches events, including this dialog's clicks, until
				// handleMessage throws. The catch then returns control to show's caller, who can
				// read getDialogResult. Any other RuntimeException thrown during this loop also
				// ends it here.
				Looper.loop();
			} catch (RuntimeException e2) {}
		}
	}

	/**
	 * Switches between plain and masked display, then places the caret at the end when the text is
	 * Spannable.
	 */
	public void showPassword(TextView tv, boolean show) {
		if (show) {
			tv.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			tv.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}

		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * 检查家长控制密码是否正确
	 * 
	 * @param inputPassword
	 *            待检测密码
	 * @return 是否正确
	 */
	public boolean checkPmcPassword(Context context, String inputPassword) {
		String encryptedPassword = encryptPassword(inputPassword);
		String truePassword = getEncryptPassword(context);

		return truePassword.equals(encryptedPassword);
	}

	public String MD5(String sSecret) {
		MessageDigest md5_MessageDigest;
		try {
			md5_MessageDigest = MessageDigest
					.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// Returns an empty string when the MD5 algorithm is unavailable.
			return "";
		}
		// Each char is cut to its low 8 bits, so characters above U+00FF lose their high byte
		// before hashing.
		char[] mData = sSecret.toCharArray();
		byte[] inputBytes = new byte[mData.length];
		for (int i = 0; i < mData.length; i++) {
			inputBytes[i] = (byte) mData[i];
		}
		inputBytes = md5_MessageDigest.digest(inputBytes);
		StringBuffer strBuffer = new StringBuffer();
		for (byte src : inputBytes) {
			// Masks the sign so each byte maps to 0..255. Values under 0x10 get a leading zero, so
			// 0x0A becomes "0a", giving two hex digits per byte and 32 characters in total.
			int b = src & 0xFF;
			if (b < 0x10) {
				strBuffer.append('0');
			}
			strBuffer.append(Integer.toHexString(b));
		}
		return strBuffer.toString();
	}

	/**
	 * 加密密码
	 * 
	 * @return 加密后密码
	 */
	public String encryptPassword(String password) {
		// 如果密码为null返回null，不进行加密
		if (password == null) {
			return null;
		}

		String myValue = MD5(password);

		return myValue;
	}

	/**
	 * 获取经加密后的密码
	 * 
	 * @return 加密后的密码, 如果没有密码返回""
	 */
	public String getEncryptPassword(Context context) {
		String passwordValue = null;
		Cursor cursor = context.getContentResolver().query(
				PARENTS_SETTINGS_CONTENT_URI, new String[] { PASSWORD }, null,
				null, null);

		if (cursor != null && cursor.moveToFirst()) {
			passwordValue = cursor.getString(0);
		}

		if (cursor != null) {
			cursor.close();
		}

		// A missing row or a null value becomes "", which never equals a 32-character digest.
		if (passwordValue == null) {
			passwordValue = "";
		}

		return passwordValue;
	}

	/**
	 * 检测系统是否设置家长控制密码
	 * 
	 * @return true：已设置密码 false：没有设置密码
	 */
	public boolean hasPassword(Context context) {
		String passwordValue = null;
		boolean passwordStatus = false;
		Cursor cursor = context.getContentResolver().query(
				PARENTS_SETTINGS_CONTENT_URI, new String[] { PASSWORD }, null,
				null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				passwordValue = cursor.getString(0);
			}
			cursor.close();
		}

		// A stored digest of the empty string counts as no password, as do a missing row and a
		// null value.
		String EMPTY_PASSWORD = encryptPassword("");
		if (passwordValue != null && !EMPTY_PASSWORD.equals(passwordValue)) {
			passwordStatus = true;
		} else {
			passwordStatus = false;
		}

		return passwordStatus;
	}
}
