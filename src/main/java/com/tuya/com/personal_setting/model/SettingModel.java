/*
 * Builds the rows of the personal settings screen and carries out its actions for a presenter that
 * listens on the SafeHandler passed in. getItemDataList makes the MenuBean list in one of two
 * ways: from the "setting" section of a bundled JSON config, or from a fixed default order. Each
 * row type has its own builder, and most builders end by copying their row into an IMenuBean
 * through makeMockData. Push status, logout and logout-button visibility report back only through
 * handler messages or result calls, using the public what codes declared here. The constructor
 * loads the language names and the selected index once, and getLanguageMenu and getLangs read them
 * later.
 */
package com.tuya.com.personal_setting.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.com.personal_setting.SettingRouterConstants;
import com.tuya.smart.personal.utils.PersonalMenuBean;
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser;
import com.tuya.com.personal_setting.utils.PushStatusUtils;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.api.MessageService;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.EnvironmentConfig;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.helper.LoginHelper;
import com.syteno.stencil.helper.MmkvHelper;
import com.syteno.stencil.helper.FileCacheUtil;
import com.syteno.stencil.helper.TempUnitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingModel extends BaseModel implements ISettingModel {
    /**
     * Push states passed to updatePushStatus. switchPushStatus maps true to 1 and false to 0.
     */
    public static final int SETTING_PUSH_CLOSED = 0;
    public static final int SETTING_PUSH_OPEN = 1;
    public static final String START_FEEDBACK = "start_feedback";
    public static final String START_OTHER = "start_other";
    public static final String START_NOTIFY = "start_notify";
    public static final String MODE_DEVELOPER = "developer";
    /**
     * Handler what codes that getBtnStatus sends to hide or show the logout button.
     */
    public static final int MSG_UPDATE_BTN_STATUS_HIDE = 5;
    public static final int MSG_UPDATE_BTN_STATUS_SHOW = 6;
    /**
     * What codes that logout passes to resultError and resultSuccess.
     */
    public static final int WHAT_SETTING_LOGOUT_ERROR = 3;
    public static final int WHAT_SETTING_LOGOUT_SUCCESS = 4;
    public static final String SETTING_PUSH = "setting_push";
    public static final String SETTING_VIBRATION = "setting_vibration";
    public static final String SETTING_VOICE = "setting_voice";
    public static final String SETTING_CRASH = "setting_crash";
    public static final String SETTING_WIDGET_TOOL = "setting_widget_tool";
    public static final String SETTING_ABOUT = "setting_about";
    public static final String SETTING_CACHE_CLEAR = "setting_cache_clear";
    public static final String SETTING_NET = "setting_net";
    public static final String SETTING_LANG_SWITCH = "setting_lang_switch";
    public static final String SETTING_LANG_DEBUG = "setting_multilingual_debug";

    /**
     * MMKV key read by getDeviceScanMenu. True means device discovery was switched off, which the
     * row shows as switch mode 2.
     */
    public static final String DEVICE_SCAN_CLOSE_STATE = "home_device_discover_close";

    /**
     * These tag values are matched against the type field of JSON entries in getConfigMenuBeans
     * and set as row tags. The switch statements depend on these exact strings.
     */
    public static final String MENU_TAG_TYPE_PRIVACY_SETTING = "privacySetting";
    public static final String MENU_TAG_TYPE_DEBUG = "language";
    public static final String MENU_TAG_TYPE_NETWORK = "network";
    public static final String MENU_TAG_TYPE_TEMPERATURE_UNIT = "unit";
    public static final String MENU_TAG_TYPE_CACHE = "cache";
    public static final String MENU_TAG_TYPE_SOUND = "sound";
    public static final String MENU_TAG_TYPE_TYPE_PUSH = "push";
    public static final String MENU_TAG_TYPE_ABOUT = "about";
    public static final String MENU_TAG_TYPE_LANGUAGE = "language-debug";

    public static final String MENU_TAG_TYPE_EMPTY = "empty";
    public static final String MENU_TAG_TYPE_LOGOUT = "logout";

    public static final String MENU_TAG_TYPE_ACCOUNT_AND_SAFETY = "security";

    public static final String MENU_TAG_TYPE_DARK_COLOR_MODE = "darkColorMode";

    public static final String MENU_TAG_TYPE_ACCOUNT = "account";

    public static final String MENU_TAG_TYPE_SCAN = "scan";

    /**
     * Handler what code that asks the UI to rebuild the list. getDataFromLocal sends the same
     * value as the literal 909.
     */
    public static final int MSG_UPDATE_SETTING_LIST = 909;
    private static final String KEY_USER_AGREE_TERMS = "user_agree_terms";
    /**
     * Filled on the first getCacheDir call and reused afterwards, so the paths are fixed for the
     * life of this model.
     */
    private List<String> mCacheDirList;
    /**
     * Language display names for the picker. The entry equal to lang_span is kept only when the
     * theme enables it.
     */
    private List<String> mLangList;
    /**
     * Position in mLangList of the chosen language. It is read from storage key TY_LANG, with 0 as
     * the default.
     */
    private int langIndex;

    public SettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        mLangList = new ArrayList<>();
        String[] langs = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // Reads the is_spain_support theme attribute, defaulting to false. The TypedArray must be
        // recycled once the value is read.
        TypedArray array = context.obtainStyledAttributes(new int[]{com.tuya.smart.base.R.attr.is_spain_support});
        boolean is_spain_support = array.getBoolean(0, false);
        array.recycle();
        String lang_span = context.getString(R.string.lang_span);
        // Keeps every entry except the one equal to lang_span, which is kept only when the flag is
        // true. For example, a five-name array with the flag false yields four names, and each
        // later entry moves down one position.
        for (String lang : langs) {
            if (lang_span.equals(lang)) {
                // 如果西语标记，才增加此项
                if (is_spain_support) {
                    mLangList.add(lang);
                }
            } else {
                mLangList.add(lang);
            }
        }
        // Not checked against the size of mLangList here, but getLanguageMenu relies on it being
        // in range.
        langIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void onDestroy() {

    }

    private void getDataFromLocal() {
        // Sends MSG_UPDATE_SETTING_LIST without any server call, so the UI redraws from locally
        // stored state. Used when offline and when a push request fails.
        mHandler.sendEmptyMessage(909);
    }

    @Override
    public void clearCache() {
        // Deletes each directory returned by getCacheDir. Nothing is sent to the handler, so the
        // caller must refresh the cache row itself.
        for (String path : getCacheDir()) {
            FileUtil.delete(new File(path));
        }
    }

    @Override
    public void getBtnStatus() {
        // 临时用户隐藏退出登录按钮
        if (isTemporaryUser()) {
            mHandler.sendEmptyMessage(MSG_UPDATE_BTN_STATUS_HIDE);
        } else {
            mHandler.sendEmptyMessage(MSG_UPDATE_BTN_STATUS_SHOW);
        }
    }

    @Override
    public List<String> getCacheDir() {
        // Four internal cache paths are added first, then one external camera cache path.
        if (mCacheDirList == null) {
            mCacheDirList = new ArrayList<>();
            mCacheDirList.add(FileCacheUtil.getInternalCachePath() + "/h5");
            mCacheDirList.add(FileCacheUtil.getInternalCachePath() + "/i18n");
            mCacheDirList.add(FileCacheUtil.getDeletableCachePath());
            mCacheDirList.add(FileCacheUtil.getInternalDirectory(mContext, null).getAbsolutePath() + "/splash");

            String externDir = "";

            // On Android 10 and later with scoped storage, the app's own downloads directory is
            // used as the external root. Otherwise the legacy shared external storage root is
            // used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                // Android Q以上使用沙盒私有缓存
                File downloadsDir = MicroContext.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir can return null when external storage is unavailable.
                // externDir then keeps its initial value and only the camera suffix is appended.
                if (downloadsDir != null) {
                    externDir = downloadsDir.getPath();
                }
            } else {
                externDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }

            String videoCacheDir = externDir + "/Camera/Cache/";
            mCacheDirList.add(videoCacheDir);
        }
        return mCacheDirList;
    }

    @Override
    public String getCacheSize() {

        // The size covers the same directories that clearCache deletes, so the cache row's
        // subtitle matches what clearing would remove.
        return FileCacheUtil.getTotalSize(getCacheDir());
    }

    @Override
    public List<MenuBean> getItemDataList() {
        // The personalcenter:config remote setting can turn off the JSON file through
        // use_local_json. When the service is absent, the JSON stays enabled.
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        boolean useLocalJson = true;
        if (tangramApiService != null) {
            useLocalJson = tangramApiService.path("personalcenter:config").valueBoolean("use_local_json", true);
        }

        // The file is parsed even when useLocalJson is false. A null parse result selects the
        // default list.
        ArrayList<PersonalMenuBean> personalMenuBeans = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "setting");
        // 启用本地json文件，并且文件存在，则执行
        if (useLocalJson && personalMenuBeans != null) {
            return getConfigMenuBeans(personalMenuBeans);
        } else {
            return getDefaultMenuBeans();
        }
    }

    @Override
    public int getLangIndex() {
        return langIndex;
    }

    @Override
    public String[] getLangs() {
        // Builds a new array on each call, so changes to the returned array don't touch mLangList.
        return mLangList.toArray(new String[mLangList.size()]);
    }

    public MenuBean getLogOutMenu() {
        // 临时用户不需要这个按钮
        if (!isTemporaryUser()) {
            MenuBean item = new MenuBean();
            item.setTitle(MicroContext.getApplication().getString(R.string.logout));
            item.setTag(MENU_TAG_TYPE_LOGOUT);
            makeMockData(item);
            item.getData().setClick("1");
            return item;
        }
        return null;
    }

    @Override
    public void logout() {
        // The terms agreement flag is cleared before the logout request, so it stays cleared even
        // if logout fails.
        PreferencesUtil.set(KEY_USER_AGREE_TERMS, false);
        // The outcome reaches the presenter only through resultSuccess or resultError with the
        // WHAT_SETTING_LOGOUT codes.
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SETTING_LOGOUT_SUCCESS, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_SETTING_LOGOUT_ERROR, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void requestData() {
        // When online, the user info is refreshed and the server is asked for the push state. Both
        // user info callbacks are empty, so only the push reply sends a list refresh.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {

                }
            });

            requestPushStatus();
        } else {
            // When offline, the list is redrawn at once from local state.
            getDataFromLocal();
        }
    }

    @Override
    public void setLangIndex(int langIndex) {
        // Only the in-memory index changes; nothing is written to storage here. The language row
        // picks up the new index the next time the list is built.
        this.langIndex = langIndex;
    }

    @Override
    public void switchPushStatus(final boolean isOpen) {
        // If no message service is registered, the call does nothing and sends no message.
        final MessageService messageService = MicroContext.findServiceByInterface(MessageService.class.getName());
        if (messageService != null) {
            messageService.switchPushStatus(isOpen, new ITuyaDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // The requested state is stored, not the returned Boolean, and then a list
                    // refresh is sent.
                    updatePushStatus(isOpen ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On failure the stored push state is left unchanged and the list is redrawn
                    // from it.
                    getDataFromLocal();
                }
            });
        }
    }

    /**
     * 根据 json 文件的数据加载数据
     */
    private List<MenuBean> getConfigMenuBeans(List<PersonalMenuBean> list) {
        List<MenuBean> result = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return result;
        }
        // Walks the entries in file order. Each known type goes to its builder, other types are
        // built from the entry's own fields, and a null result drops the row.
        for (int index = 0; index < list.size(); index++) {
            PersonalMenuBean bean = list.get(index);
            // Entries that are null or have an empty type produce no row.
            if (bean == null || TextUtils.isEmpty(bean.getType())) {
                continue;
            }

            MenuBean item = null;
            String type = bean.getType();
            switch (type) {
                case MENU_TAG_TYPE_EMPTY:
                    // A separator needs the whole list to decide whether any row it is bound to
                    // will be shown.
                    item = getEmptyMenuBean(bean, list);
                    break;
                case MENU_TAG_TYPE_ACCOUNT:
                    item = getAccountMenu();
                    break;
                case MENU_TAG_TYPE_ACCOUNT_AND_SAFETY:
                    item = accountAndSafety();
                    break;
                case MENU_TAG_TYPE_SOUND:
                    item = getSoundMenu();
                    break;
                case MENU_TAG_TYPE_TYPE_PUSH:
                    item = getPushMenu();
                    break;
                case MENU_TAG_TYPE_SCAN:
                    item = getDeviceScanMenu();
                    break;
                case MENU_TAG_TYPE_TEMPERATURE_UNIT:
                    item = accountAndCelsius();
                    break;
                case MENU_TAG_TYPE_DARK_COLOR_MODE:
                    item = darkColorModeMenuBean();
                    break;
                case MENU_TAG_TYPE_ABOUT:
                    item = getAboutMenu();
                    break;
                case MENU_TAG_TYPE_PRIVACY_SETTING:
                    item = getPrivacySettingMenu();
                    break;
                case MENU_TAG_TYPE_NETWORK:
                    // The network row is added here directly and item stays null, so the null
                    // check below skips a second add.
                    result.add(getDiagnosisMenu());
                    break;
                case MENU_TAG_TYPE_CACHE:
                    item = getCacheMenu();
                    break;
                case MENU_TAG_TYPE_LANGUAGE:
                    item = getLanguageMenu();
                    break;
                case MENU_TAG_TYPE_DEBUG:
                    item = getDeveloperDebugMenu();
                    break;
                case MENU_TAG_TYPE_LOGOUT:
                    item = getLogOutMenu();
                    break;
                default:
                    item = convertToMenuBean(bean);
                    break;
            }
            if (item == null) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    private MenuBean getEmptyMenuBean(PersonalMenuBean bean, List<PersonalMenuBean> list) {
        // A separator is returned when it has no bind types, or when at least one entry of a bound
        // type builds a row with a non-empty tag. Example: with bindTypes ["logout"] and a
        // temporary user, the logout row is null, so the separator is dropped too.
        String[] types = bean.getBindTypes();
        if (types != null && types.length > 0) {
            boolean isHit = false;
            int bindPosition = -1;
            // The break below leaves only the inner loop, so the scan goes on and bindPosition
            // ends at the last matching entry. Below, only whether a hit happened matters.
            for (int inIndex = 0; inIndex < list.size(); inIndex++) {
                PersonalMenuBean localBean = list.get(inIndex);
                for (int i = 0; i < types.length; i++) {
                    if (types[i].equals(localBean.getType())) {
                        // 检查类型对应的 item 是否展示
                        MenuBean localBeanMenu = getMenuBeansByType(localBean);
                        if (localBeanMenu == null || TextUtils.isEmpty(localBeanMenu.getTag())) {
                            continue;
                        } else {
                            isHit = true;
                            bindPosition = inIndex;
                            break;
                        }
                    }
                }
            }
            if (!isHit || bindPosition == -1) {
                //命中的 item 没有展示，不展示分隔
                return null;
            }
        }

        return getEmptyMenu(bean);
    }

    private MenuBean getEmptyMenu(PersonalMenuBean bean) {
        // The JSON height is carried in titleSize on both the row and its data. This builder sets
        // the data directly instead of calling makeMockData.
        MenuBean menuBean = new MenuBean();
        menuBean.setTag(MENU_TAG_TYPE_EMPTY);
        menuBean.setTitleSize(bean.getHeight());
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag(MENU_TAG_TYPE_EMPTY);
        iMenuBean.setTitleSize(bean.getHeight());
        menuBean.setData(iMenuBean);
        return menuBean;
    }

    private MenuBean getMenuBeansByType(PersonalMenuBean bean) {
        MenuBean item = new MenuBean();
        // Null input or a missing type yields the fresh MenuBean created above, and so does the
        // empty case below.
        if (bean == null || bean.getType() == null) {
            return item;
        }
        // Dispatch used only for visibility checks. Types without a case here, such as security,
        // unit and darkColorMode, go through convertToMenuBean and are judged by their JSON title.
        switch (bean.getType()) {
            case MENU_TAG_TYPE_EMPTY:
                break;
            case MENU_TAG_TYPE_ACCOUNT:
                item = getAccountMenu();
                break;
            case MENU_TAG_TYPE_SOUND:
                item = getSoundMenu();
                break;
            case MENU_TAG_TYPE_ABOUT:
                item = getAboutMenu();
                break;
            case MENU_TAG_TYPE_PRIVACY_SETTING:
                item = getPrivacySettingMenu();
                break;
            case MENU_TAG_TYPE_NETWORK:
                item = getDiagnosisMenu();
                break;
            case MENU_TAG_TYPE_CACHE:
                item = getCacheMenu();
                break;
            case MENU_TAG_TYPE_LANGUAGE:
                item = getLanguageMenu();
                break;
            case MENU_TAG_TYPE_DEBUG:
                item = getDeveloperDebugMenu();
                break;
            case MENU_TAG_TYPE_LOGOUT:
                item = getLogOutMenu();
                break;
            case MENU_TAG_TYPE_TYPE_PUSH:
                item = getPushMenu();
                break;
            case MENU_TAG_TYPE_SCAN:
                item = getDeviceScanMenu();
                break;
            default:
                item = convertToMenuBean(bean);
                break;
        }
        return item;
    }

    private MenuBean convertToMenuBean(PersonalMenuBean bean) {
        MenuBean menuBean = new MenuBean();
        if (bean == null) {
            // 为空时返回
            return menuBean;
        }
        try {
            // The JSON icon name is looked up as a drawable in this package. getIdentifier returns
            // 0 for an unknown name, which leaves the icon unset, and any exception is only
            // printed.
            int identifier = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
            if (identifier != 0) {
                menuBean.setIconResId(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An entry without a title yields null, so the row is dropped even if an icon was found.
        if (TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }
        menuBean.setTitle(bean.getTitle());
        // A uri is set only for a non-empty url, mapped through SettingRouterConstants.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            menuBean.setUri(SettingRouterConstants.getUri(bean.getUrl()));
        }
        menuBean.setTag(bean.getType());
        // makeMockData copies the tag and title, so it must come after those setters.
        makeMockData(menuBean);
        return menuBean;
    }

    /**
     * 默认加载数据
     *
     * @return 需要展示的 list 列表
     * 相关的信息，可在 {@link SettingModel#getConfigMenuBeans} 中获取
     */
    private List<MenuBean> getDefaultMenuBeans() {
        List<MenuBean> result = new ArrayList<>();
        // One shared emptyMenu instance is added for every separator in this list, and no
        // IMenuBean data is attached to it.
        MenuBean emptyMenu = new MenuBean();
        emptyMenu.setTag(MENU_TAG_TYPE_EMPTY);
        result.add(emptyMenu);

        MenuBean accountMenu = getAccountMenu();
        result.add(accountMenu);

        MenuBean accountSafety = accountAndSafety();
        result.add(accountSafety);

        result.add(emptyMenu);

        MenuBean soundMenu = getSoundMenu();
        result.add(soundMenu);

        MenuBean pushMenu = getPushMenu();
        result.add(pushMenu);

        // 查看设备发现功能是否打开，若开启，则在界面上展示。
        if (PackConfig.getBoolean("is_open_home_device_discover", MicroContext.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover))) {
            MenuBean deviceScanMenu = getDeviceScanMenu();
            result.add(deviceScanMenu);
        }

        MenuBean accountCelsius = accountAndCelsius();
        result.add(accountCelsius);

        // This is null when the theme lacks dark mode support, so the row is left out.
        MenuBean darkColorModeMenu = darkColorModeMenuBean();
        if (darkColorModeMenu != null) {
            result.add(darkColorModeMenu);
        }

        result.add(emptyMenu);

        MenuBean about = getAboutMenu();
        result.add(about);

        MenuBean privacyMenu = getPrivacySettingMenu();
        result.add(privacyMenu);

        result.add(emptyMenu);

        MenuBean net = getDiagnosisMenu();
        result.add(net);

        MenuBean cache = getCacheMenu();
        result.add(cache);

        // 线上环境不显示语言菜单项
        if (EnvironmentConfig.getEnvConfig() != ApiConfig.EnvConfig.ONLINE) {
            MenuBean language = getLanguageMenu();
            result.add(language);
        }

        // 如果开通了debug功能才开放此功能
        MenuBean debug = getDeveloperDebugMenu();
        // Debug and logout each get their own leading separator only when they are present. This
        // keeps a separator from ending up as the last row.
        if (debug != null) {
            result.add(emptyMenu);
            result.add(debug);
        }

        MenuBean logOut = getLogOutMenu();
        if (logOut != null) {
            result.add(emptyMenu);
            result.add(logOut);
        }
        return result;
    }

    private MenuBean getLanguageMenu() {
        // Uses the same environment check as getDefaultMenuBeans, so JSON-driven lists also hide
        // this row in the online environment.
        if (EnvironmentConfig.getEnvConfig() != ApiConfig.EnvConfig.ONLINE) {
            MenuBean language = new MenuBean();
            language.setTitle(mContext.getString(R.string.setting_lang_title));
            // langIndex must lie within 0..mLangList.size()-1, because get throws otherwise.
            SpannableString langItem = new SpannableString(mLangList.get(langIndex));
            language.setSubTitle(langItem);
            language.setTag(MENU_TAG_TYPE_LANGUAGE);
            makeMockData(language);
            language.getData().setClick("1");
            return language;
        }
        return null;
    }

    private MenuBean getDeveloperDebugMenu() {
        // The row is shown only when the current user's extras map holds the developer key with
        // the value 1.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && user.getExtras() != null) {
            Map<String, Object> userExts = user.getExtras();
            if (userExts.containsKey(MODE_DEVELOPER) && userExts.get(MODE_DEVELOPER) != null) {
                try {
                    // The cast unboxes an Integer. A value of any other type throws, the exception
                    // is caught and printed, and the row stays hidden.
                    int val = (int) userExts.get(MODE_DEVELOPER);
                    if (val == 1) {
                        MenuBean item = new MenuBean();
                        item.setTitle(mContext.getString(R.string.ty_debug_language_mode));

                        boolean open = StorageHelper.getBooleanValue("debug_key_is_open", false);

                        boolean download = StorageHelper.getBooleanValue("debug_resource_is_download", false);

                        boolean savedLanguageAuto = StorageHelper.getBooleanValue(
                                "saved_language_is_auto",
                                true
                        );

                        // The subtitle reads "on" if any of three things holds: the debug switch
                        // is open, debug resources are downloaded, or the saved language is not
                        // automatic. Example: open=false, download=false and auto=false still
                        // gives "on", because the language is not automatic.
                        if (open || download || !savedLanguageAuto) {
                            item.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
                        } else {
                            item.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        }

                        item.setTag(MENU_TAG_TYPE_DEBUG);
                        makeMockData(item);
                        // The uri is set after makeMockData, and the mirrored data holds no uri
                        // field.
                        item.setUri(SettingRouterConstants.getUri("multilingual_debug"));
                        item.getData().setClick("1");
                        return item;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private MenuBean getDiagnosisMenu() {
        MenuBean net = new MenuBean();
        net.setTitle(mContext.getString(R.string.network_diagnosis));
        net.setTag(MENU_TAG_TYPE_NETWORK);
        // Always included when requested. It routes to netdiagnosis_home through
        // SettingRouterConstants.
        net.setUri(SettingRouterConstants.getUri("netdiagnosis_home"));
        makeMockData(net);
        net.getData().setClick("1");
        return net;
    }

    private MenuBean getCacheMenu() {
        MenuBean cache = new MenuBean();
        cache.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // getCacheSize measures every cache directory each time this row is built.
        cache.setSubTitle(new SpannableString(getCacheSize()));
        cache.setTag(MENU_TAG_TYPE_CACHE);
        makeMockData(cache);
        cache.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cache.getData().setClick("1");
        return cache;
    }

    private MenuBean getPrivacySettingMenu() {
        MenuBean privacyMenu = new MenuBean();
        privacyMenu.setTitle(mContext.getString(R.string.ty_setting_fast_privacy));
        privacyMenu.setTag(MENU_TAG_TYPE_PRIVACY_SETTING);
        privacyMenu.setUri(SettingRouterConstants.getUri("privacy_setting"));
        makeMockData(privacyMenu);
        privacyMenu.getData().setClick("1");
        return privacyMenu;
    }

    private MenuBean getAboutMenu() {
        MenuBean about = new MenuBean();
        about.setTitle(mContext.getString(R.string.menu_title_about));
        about.setTag(MENU_TAG_TYPE_ABOUT);
        makeMockData(about);
        about.setIconResId(R.drawable.personal_about_about);
        about.setIcon("ty_about_icon");
        about.setUri(SettingRouterConstants.getUri("about"));
        about.getData().setClick("1");
        about.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        return about;
    }

    private MenuBean accountAndCelsius() {
        MenuBean accountCelsius = new MenuBean();
        accountCelsius.setTitle(MicroContext.getApplication().getString(R.string.temperature_unit));
        // The subtitle shows the unit string from TempUnitHelper as is.
        String unit = TempUnitHelper.loadTempUnit();
        SpannableString ssb = new SpannableString(unit);
        accountCelsius.setSubTitle(ssb);
        accountCelsius.setTag(MENU_TAG_TYPE_TEMPERATURE_UNIT);
        accountCelsius.setItemContentDesc(mContext.getString(R.string.auto_test_center_temp));
        makeMockData(accountCelsius);
        accountCelsius.getData().setClick("1");
        return accountCelsius;
    }

    private MenuBean darkColorModeMenuBean() {
        PackConfig.getBoolean(
                "is_darkMode_support",
                MicroContext.getApplication().getResources().getBoolean(
                        R.bool.is_darkMode_support
                )
        );
        TyTheme theme = TyTheme.INSTANCE;
        // Returns null when the theme does not support dark mode, so callers must skip this row.
        if (!theme.isSupportDarkMode()) {
            return null;
        }
        MenuBean darkColorModeItem = new MenuBean();
        darkColorModeItem.setTag("darkColorMode");
        darkColorModeItem.setTitle(MicroContext.getApplication().getString(R.string.ty_dark_mode));
        int pos = theme.getAppUiMode();
        String title;
        // 1: 开启，2: 关闭，3: 跟随系统
        switch (pos) {
            case 1:
                title = MicroContext.getApplication().getString(R.string.ty_dark_mode_on);
                break;
            case 2:
                title = MicroContext.getApplication().getString(R.string.ty_dark_mode_off);
                break;
            case 3:
                title = MicroContext.getApplication().getString(R.string.ty_dark_mode_follow_system);
                break;
            // Any mode value other than 1, 2 or 3 is shown as off.
            default:
                title = MicroContext.getApplication().getString(R.string.ty_dark_mode_off);
                break;
        }
        SpannableString ssb = new SpannableString(title);
        darkColorModeItem.setSubTitle(ssb);
        makeMockData(darkColorModeItem);
        darkColorModeItem.getData().setClick("1");
        return darkColorModeItem;
    }

    private MenuBean accountAndSafety() {
        MenuBean accountSafety = new MenuBean();
        accountSafety.setTag(MENU_TAG_TYPE_ACCOUNT_AND_SAFETY);
        accountSafety.setTitle(MicroContext.getApplication().getString(R.string.account_security));
        // Uses the literal route name instead of passing it through SettingRouterConstants.getUri
        // as most other rows do.
        accountSafety.setUri("account_and_safety");
        accountSafety.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        makeMockData(accountSafety);
        accountSafety.getData().setClick("1");
        return accountSafety;
    }

    private MenuBean getSoundMenu() {
        MenuBean soundMenu = new MenuBean();
        soundMenu.setTitle(mContext.getString(R.string.setting_voice));
        // The preference key is setting_voice_state, and it defaults to off. Switch mode 1 means
        // on and 2 means off, the same encoding getDeviceScanMenu uses.
        boolean voiceState = PreferencesUtil.getBoolean(SETTING_VOICE + "_state", false);
        soundMenu.setSwitchMode(voiceState ? 1 : 2);
        soundMenu.setTag(MENU_TAG_TYPE_SOUND);
        makeMockData(soundMenu);
        return soundMenu;
    }

    private MenuBean getPushMenu() {
        MenuBean pushMenu = new MenuBean();
        pushMenu.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        makeMockData(pushMenu);
        pushMenu.setUri(SettingRouterConstants.getUri("push_setting"));
        pushMenu.getData().setClick("1");
        pushMenu.setTag(MENU_TAG_TYPE_TYPE_PUSH);
        return pushMenu;
    }

    private MenuBean getAccountMenu() {
        MenuBean accountMenu = new MenuBean();
        accountMenu.setTitle(mContext.getString(R.string.ty_personal_data));
        accountMenu.setTag(MENU_TAG_TYPE_ACCOUNT);
        makeMockData(accountMenu);
        accountMenu.setUri(SettingRouterConstants.getUri("personal_info"));
        accountMenu.getData().setClick("1");
        accountMenu.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        return accountMenu;
    }

    /**
     * 获取推送状态
     */
    private void requestPushStatus() {
        MessageService messageService = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (messageService != null) {
            messageService.getPushStatusAsync(new ITuyaDataCallback<PushStatusBean>() {
                @Override
                public void onSuccess(PushStatusBean result) {
                    // A null result or an empty value ends without any message, so no list refresh
                    // is sent.
                    if (result == null || result.getIsPushEnable().isEmpty()) {
                        return;
                    }
                    String content = result.getIsPushEnable();
                    // The string is parsed as an int, stored locally, and followed by a list
                    // refresh.
                    updatePushStatus(Integer.valueOf(content));
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // 通信错误或异常，使用本地存储的状态
                    getDataFromLocal();
                }
            });
        }
    }

    private boolean isTemporaryUser() {
        LoginUserService userService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        // When the login service is absent this returns false, so the logout row and button are
        // shown.
        if (userService != null) {
            return userService.isTemporaryUser();
        }
        return false;
    }

    private void makeMockData(MenuBean menuBean) {
        // Copies the row's tag, title and subtitle into a new IMenuBean and attaches it as the
        // row's data. Values set on the row afterwards are not copied, and getData().setClick
        // calls come after this in every builder.
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag(menuBean.getTag());
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }

    private void updatePushStatus(int isOpen) {
        // Stores the state through PushStatusUtils first, then asks the UI to rebuild the list.
        PushStatusUtils.updateLocalPushStatus(isOpen);
        mHandler.sendEmptyMessage(MSG_UPDATE_SETTING_LIST);
    }

    private MenuBean getDeviceScanMenu() {
        // Uses the same feature flag as getDefaultMenuBeans, with the resource boolean as the
        // fallback. Returns null when discovery is turned off.
        if (PackConfig.getBoolean("is_open_home_device_discover", MicroContext.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover))) {
            MenuBean deviceScanMenu = new MenuBean();
            deviceScanMenu.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean isClosed = MmkvHelper.getBoolean2(DEVICE_SCAN_CLOSE_STATE);
            // A stored "closed" value shows switch mode 2 (off); otherwise the mode is 1 (on).
            deviceScanMenu.setSwitchMode(isClosed ? 2 : 1);
            deviceScanMenu.setTag(MENU_TAG_TYPE_SCAN);
            makeMockData(deviceScanMenu);

            return deviceScanMenu;
        }
        return null;
    }

}
