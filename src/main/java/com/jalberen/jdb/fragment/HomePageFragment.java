/*
 * Drives the home page: it binds the menu entries, a weather web view, an ad banner and a flipping
 * notice strip, and routes taps to other screens. On creation, and each time it is shown again, it
 * requests notices and ads only when a token is stored, and it starts a location fix for the
 * weather in either case. Location results from either provider, or a saved "tradeAddress"
 * fallback, all end in handleLocation, which branches on mLocationType as set by the last request:
 * weather loads a page into the web view, while merchant asks merchantController for province and
 * city codes. That code callback then opens the card-reader screen or checks the merchant switch,
 * depending on mCheckType, which the tapped menu entry sets. mLocationType and mCheckType are
 * single shared fields, so the latest request decides how the next location result is used.
 */
package com.jalberen.jdb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.ADListActivity;
import com.jalberen.jdb.activity.AddMagneticCardActivity;
import com.jalberen.jdb.activity.BluetoothPosActivity;
import com.jalberen.jdb.activity.DeviceManageActivity;
import com.jalberen.jdb.activity.DeviceSettingActivity;
import com.jalberen.jdb.activity.MerchantManageActivity;
import com.jalberen.jdb.activity.NoticeDetialActivity;
import com.jalberen.jdb.activity.NoticeListActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.base.BaseFragment;
import com.jalberen.jdb.controller.IAdInfoController;
import com.jalberen.jdb.controller.IMapLocationController;
import com.jalberen.jdb.controller.IMerchantController;
import com.jalberen.jdb.controller.INoticeController;
import com.jalberen.jdb.controller.impl.IAdInfoControllerImpl;
import com.jalberen.jdb.controller.impl.MapLocationControllerImpl;
import com.jalberen.jdb.controller.impl.MerchantController;
import com.jalberen.jdb.controller.impl.NoticeControllerImpl;
import com.jalberen.jdb.entity.FunctionModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.Convert;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.GlideImageLoader;
import com.jalberen.jdb.utils.JsonStreamUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.JKNoticeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {

    private static String Tag = HomePageFragment.class.getSimpleName();

    @BindView(R.id.web_home_weather)
    WebView mWeatherWeb;

    @BindView(R.id.banner_ads)
    Banner bannerAds;

    @BindView(R.id.tv_magnetic_auth)
    TextView tvMagneticAuth;

    /**
     * 结算账户
     */
    @BindView(R.id.tv_settle_account)
    TextView tvSettleAccount;

    /**
     * 蓝牙刷卡器
     */
    @BindView(R.id.tv_bluetooth_pos)
    TextView tvBluetoothPos;

    /**
     * 设备管理
     */
    @BindView(R.id.tv_device_management)
    TextView tvDeviceManagement;

    /**
     * 设备设置
     */
    @BindView(R.id.tv_device_setting)
    TextView tvDeviceSetting;

    /**
     * 商户管理
     */
    @BindView(R.id.tv_merchant_management)
    TextView tvMerchantManagement;

    /**
     * 帮助中心
     */
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Holds only the empty starting image list for the banner; downloadAdList later hands the
     * banner a separate list of URLs.
     */
    private ArrayList<Object> mImages;

    private IAdInfoController adController;
    /**
     * Filled by getADListSuccess; the banner click handler indexes into it, so its order must
     * match the image order built in downloadAdList.
     */
    private ArrayList<ResponseModel.ProjectAdList.AD> mAdList;

    @BindView(R.id.jk_notice)
    JKNoticeView jkNotice;

    @BindView(R.id.ll_notice)
    LinearLayout layoutNotice;

    private INoticeController mNoticeController;
    /**
     * One callback instance serves every notice request, including the repeats from
     * onHiddenChanged.
     */
    private NoticeListCallBack mNoticeListCallBack = new NoticeListCallBack();


    /**
     * Page number and size are not changed anywhere here, so every notice request asks for page 1
     * with 20 items.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Backs jkNotice; the notice click handler reads it by position, so it must stay in step with
     * the list last passed to addNotice.
     */
    private List<ResponseModel.Notice> notices = new ArrayList<>();
    /**
     * LOCATION_WEATHER and LOCATION_MERCHANT tag which consumer handleLocation should feed the
     * next location result to.
     */
    private static final int LOCATION_WEATHER = 1;
    private static final int LOCATION_MERCHANT = 2;
    /**
     * Written by getLocation and showLocationDialog, read by handleLocation and by the retry
     * dialog, so a later request overrides the purpose of one still in flight.
     */
    private int mLocationType;
    private String mProvinceName;
    private String mCityName;
    private String mDistrictName;
    private String mProvinceCd;
    private MapLocationControllerImpl mapController;
    /**
     * Both provider callbacks reduce their result to province, city and district and share
     * handleLocation, so the rest of the flow does not depend on which provider answered.
     */
    private IMapLocationController.LocationCallBack locationCallBack = new IMapLocationController.LocationCallBack() {
        @Override
        public void onLocationSuccess(AMapLocation aMapLocation) {
            String province = aMapLocation.getProvince();
            String city = aMapLocation.getCity();
            String area = aMapLocation.getDistrict();
            handleLocation(province, city, area);
        }

        @Override
        public void onBDLocationSuccess(BDLocation bdLocation) {
            String province = bdLocation.getProvince();
            String city = bdLocation.getCity();
            String area = bdLocation.getDistrict();
            handleLocation(province, city, area);
        }

        @Override
        public void onError(String error) {
            //定位失败时使用已保存的地址信息
            String address = SPManager.getString("tradeAddress");
            if (!TextUtils.isEmpty(address)) {
                String[] split = address.split(",");
                mProvinceName = split[0];
                mCityName = split[1];
                mDistrictName = split[2];
                handleLocation(mProvinceName, mCityName, mDistrictName);
            } else {
                // With no saved address, the loading dialog is closed first so that the retry
                // dialog is not left behind it.
                DialogUtils.closeLoadingDialog();
                showRetryDialog("定位失败", "位置信息获取失败" + "\n" + error, "退出", "重新定位");
            }
        }
    };
    private String mCityCd;
    private IMerchantController merchantController;
    /**
     * Receives results of the merchant requests made through merchantController; mCheckType
     * decides where a successful code lookup leads.
     */
    private IMerchantController.MerchantCallback merchantCallback = new IMerchantController.MerchantCallback() {

        //首先获取省市的code码
        //如果不同，则保存
        //如果相同，不做保存
        @Override
        public void onGetProvCode(ResponseModel.ProvCode provCode) {
            ResponseModel.ProvCode.Prov provCodes = provCode.getProvCodes();
            ResponseModel.Sns sns = provCode.getSns();
            // Only return code "0000" counts as success; any other code shows the unbind dialog
            // with the server's message.
            if (sns.getReturnCode().equals("0000")) {
                String proCd = SPManager.getString("merc_prov_cd");
                String cityCd = SPManager.getString("merc_city_cd");
                mProvinceCd = provCodes.getProvinceCode();
                mCityCd = provCodes.getCityCode();
                // Saved codes are compared with the new ones and stored only when the province or
                // the city differs, so repeated taps in the same place do not store again.
                if (!proCd.equals(mProvinceCd) || !cityCd.equals(mCityCd)) {
                    merchantController.saveMerchantLocation(mProvinceCd, mCityCd);
                }
                // mCheckType is true when the card-reader entry started the lookup and false when
                // merchant management did.
                if (mCheckType) {
                    NavigationUtils.getInstance().jumpTo(BluetoothPosActivity.class);
                } else {
                    //当点击商户管理时检查商户开关
                    merchantController.checkMerchantSwitch(mProvinceCd, mCityCd);
                }

            } else {
                ((BaseActivity) getActivity()).showUnbindDialog(sns.getReturnCon());
            }
        }

        @Override
        public void onMerchantSelectSwitch(boolean isOpen) {
            // An open switch leads to the merchant web page with the province and city codes built
            // into its URL by Utils; a closed one opens the native merchant screen.
            if (isOpen) {
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.merchant), Utils.constructWebUrlWithLocation(com.jalberen.jdb.utils.ServerUrl.merchant_select_switch_page, mProvinceCd, mCityCd));
            } else {
                NavigationUtils.getInstance().jumpTo(MerchantManageActivity.class);
            }
        }

        @Override
        public void onError(String error) {
            ToastUtils.showCustomToast(getActivity(), error);
        }
    };

    private boolean mCheckType;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_home_page;
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * Most entries navigate straight away; the card-reader and merchant-management entries first
     * need a location fix and a code lookup, which continue in the callbacks above.
     */
    @OnClick({R.id.tv_magnetic_auth, R.id.tv_settle_account, R.id.tv_bluetooth_pos,
            R.id.tv_device_management, R.id.tv_help, R.id.tv_merchant_management, R.id.tv_device_setting, R.id.ll_notice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice:
                NavigationUtils.getInstance().jumpTo(NoticeListActivity.class);
                break;
            case R.id.tv_magnetic_auth:
                NavigationUtils.getInstance().jumpTo(AddMagneticCardActivity.class);
                break;
            case R.id.tv_settle_account://结算账户
                NavigationUtils.getInstance().jumpTo(SettleAccountActivity.class);
                break;
            case R.id.tv_bluetooth_pos://蓝牙刷卡器
                // Set before the location request so that onGetProvCode knows which screen to open
                // once the codes arrive.
                mCheckType = true;
                // Both checks must pass before the loading dialog and location request start; if
                // either fails, nothing further happens here.
                if (((BaseActivity) getActivity()).checkDeviceBind() && ((BaseActivity) getActivity()).checkSettleCard()) {
                    DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
                    // initAMap is called before each start, the same pairing that loadWeather and
                    // the location dialog use.
                    mapController.initAMap();
                    getLocation(LOCATION_MERCHANT);
                }

                break;
            case R.id.tv_device_management://设备管理
                NavigationUtils.getInstance().jumpTo(DeviceManageActivity.class, null, false);
                break;
            case R.id.tv_device_setting:
                NavigationUtils.getInstance().jumpTo(DeviceSettingActivity.class);
                break;
            case R.id.tv_merchant_management:
                mCheckType = false;
                if (((BaseActivity) getActivity()).checkDeviceBind() && ((BaseActivity) getActivity()).checkSettleCard()) {
                    DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
                    mapController.initAMap();
                    getLocation(LOCATION_MERCHANT);
                }
                break;
            case R.id.tv_help:
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The status bar colour is set to white before the base class handles activity creation.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white), true);
        super.onActivityCreated(savedInstanceState);
        // The controllers are created here, and onHiddenChanged uses them later, so they exist
        // before any re-show.
        adController = new IAdInfoControllerImpl(mContext, adCallBack);
        mNoticeController = new NoticeControllerImpl(mContext, mNoticeListCallBack);
        // Notice and ad requests need a stored token, but the weather lookup below runs with or
        // without one.
        if (!TextUtils.isEmpty(SPManager.getString("TOKEN_ID"))) {
            mNoticeController.getNoticeList(pageNum, pageSize);
            adController.getAdList("2", null);
        }

        loadWeather();
    }

    @Override
    public void initView(View view) {
        initBanner();
    }

    private void initBanner() {
        mImages = new ArrayList<>();
        // The banner autoplays with a depth-page transition and 1500 ms between pages, starting
        // with an empty image list.
        bannerAds.setBannerStyle(4);
        bannerAds.setImageLoader(new GlideImageLoader());
        bannerAds.setImages(mImages);
        bannerAds.setBannerAnimation(Transformer.DepthPage);
        bannerAds.isAutoPlay(true);
        bannerAds.setDelayTime(1500);
        bannerAds.setIndicatorGravity(6);
    }

    @Override
    public void initData() {
        initMenuData();
        // loadWeather, called from onActivityCreated, uses mapController, so this setup must have
        // run before then.
        mapController = new MapLocationControllerImpl(getContext(), locationCallBack);

        merchantController = new MerchantController(getContext(), merchantCallback);

    }

    private void initMenuData() {
        // Menu JSON is read from a raw resource and parsed into FunctionModel, and its item count
        // is printed to standard output.
        String menuJsonData = JsonStreamUtils.get(JDBApplication.getContext(), R.raw.homepage_menu_list);
        if (!TextUtils.isEmpty(menuJsonData)) {
            FunctionModel functionModel = Convert.fromJson(menuJsonData, FunctionModel.class);
            System.out.println("functionModel = " + functionModel.getList().size());
        }
    }

    @Override
    public void initListener() {
        bannerAds.setOnBannerClickListener(position -> LogUtils.d("点击banner索引：" + position));

        jkNotice.setOnNoticeClickListener((position, view) -> {
            // The bounds check keeps a position beyond the current notices from being read; the
            // placeholder notice is also in the list, so tapping it opens the detail screen too.
            if (position < notices.size() && view != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Intent_bundle_name", notices.get(position));
                NavigationUtils.getInstance().jumpTo(NoticeDetialActivity.class, bundle, false);
            }
        });
        bannerAds.setOnBannerClickListener(position -> {
            // Positions are treated as starting at 1: with three ads, position 3 maps to mAdList
            // index 2, and position 4 returns early.
            if (position > mAdList.size()) {
                return;
            }
            ResponseModel.ProjectAdList.AD ad = mAdList.get(position - 1);
            if (ad != null) {
                // With sub-pages and a non-empty sublist, the whole ad goes to ADListActivity as
                // an extra; without sub-pages, a non-empty link opens details; any other value is
                // ignored.
                if (ConstantUtils.global.AD_HAS_SUB_PAGE.equals(ad.getLinkSubpages())) {
                    if (ad.getSublist() != null && ad.getSublist().size() > 0) {
                        Intent intent = new Intent(getContext(), ADListActivity.class);
                        intent.putExtra("AD_SUB_LIST", ad);
                        startActivity(intent);
                    }
                } else if (ConstantUtils.global.AD_NO_SUB_PAGE.equals(ad.getLinkSubpages())) {
                    if (!TextUtils.isEmpty(ad.getUrlLinkaddress())) {
                        ((BaseActivity) getActivity()).showAdDetails(ad.getUrlLinkaddress());
                    }
                }
            }
        });
    }

    /**
     * Each time the fragment becomes visible again, it repeats the creation-time refresh: notices
     * and ads when a token exists, then weather.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (!TextUtils.isEmpty(SPManager.getString("TOKEN_ID"))) {
                mNoticeController.getNoticeList(pageNum, pageSize);
                adController.getAdList("2", null);
            }

            loadWeather();
        }
    }

    private void loadWeather() {
        //请求位置信息
        mapController.initAMap();
        getLocation(LOCATION_WEATHER);
    }

    /**
     * The type is recorded before starting, because the result arrives later in locationCallBack;
     * exceptions from starting are printed and not rethrown.
     */
    private void getLocation(int type) {
        try {
            //请求位置信息
            mLocationType = type;
            mapController.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills jkNotice from the notice list response, or shows a single placeholder when there is
     * nothing to show.
     */
    private class NoticeListCallBack implements CommonCallBack<ResponseModel.NoticeList> {

        @Override
        public void onSuccess(ResponseModel.NoticeList response) {
            // Returns when the notice view is not bound, so a late response does not touch a
            // missing view.
            if (jkNotice == null) return;
            if (response != null && response.getData().size() > 0) {
                // The old list is cleared and replaced with a new one holding exactly the response
                // items, in response order.
                notices.clear();
                notices = new ArrayList<>();
                for (ResponseModel.Notice notice : response.getData()) {
                    notices.add(notice);
                }
                jkNotice.addNotice(notices);
                jkNotice.startFlipping();
            } else {
                // A null or empty response leaves one placeholder notice, with its title and
                // content set, and flipping stops because there is only one item.
                notices.clear();
                ResponseModel.Notice notice = new ResponseModel.Notice();
                notice.setTitle("暂无公告");
                notice.setContent("暂无公告");
                notices.add(notice);
                jkNotice.addNotice(notices);
                jkNotice.stopFlipping();
            }
        }

        /**
         * A failed request leaves the current notices and their flipping state as they were.
         */
        @Override
        public void onError(String error) {

        }
    }


    private IAdInfoController.ProjectADCallBack adCallBack = new IAdInfoController.ProjectADCallBack() {
        @Override
        public void getADListSuccess(ResponseModel.ProjectAdList projectAdList) {
            // The banner is rebuilt only for a non-empty list, so an empty result keeps the images
            // already shown.
            mAdList = (ArrayList<ResponseModel.ProjectAdList.AD>) projectAdList.getResultList();
            if (mAdList != null && mAdList.size() > 0) {
                downloadAdList();
            }
        }

        @Override
        public void onError(String error) {
        }

    };

    /**
     * Offers manual entry or an automatic retry for the given type; the context must be an
     * Activity, and nothing is shown while it is finishing.
     */
    private void showLocationDialog(Context context, String message, int type) {
        mLocationType = type;
        if (((Activity) context).isFinishing()) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_input_location, null);
        EditText etInputLocation = view.findViewById(R.id.et_location);
        alertDialogBuilder
                .setView(view)
                .setMessage(message)
                .setPositiveButton("手输", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String input = etInputLocation.getText().toString().trim();
                        String[] split = input.split(",");
                        // Manual input must split into exactly three comma-separated parts, such
                        // as "A,B,C"; any other count shows a toast and changes nothing.
                        if (split.length == 3) {
                            mProvinceName = split[0];
                            mCityName = split[1];
                            mDistrictName = split[2];
                            handleLocation(mProvinceName, mCityName, mDistrictName);
                        } else {
                            ToastUtils.showCustomToast(getContext(), "输入有误");
                        }
                    }
                })
                .setNegativeButton("自动", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
                        mapController.initAMap();
                        // The automatic choice retries with the same type that opened the dialog
                        // and shows the loading dialog again.
                        getLocation(type);
                    }
                })
                .setCancelable(false).show();
    }

    private void showRetryDialog(String title, String textContent, String confirmStr, String cancelStr) {
        // Confirm retries the lookup of the type that failed. Cancel does nothing.
        DialogUtils.getBorderRadiusDialog(getContext(), title, textContent, confirmStr, cancelStr, new DialogUtils.DialogCallBack() {
            @Override
            public void onConfirm() {
                getLocation(mLocationType);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }


    /**
     * 根据省市获取code码
     *
     * @param province
     * @param city
     * @param district
     */
    public void getProvinceCityCode(String province, String city, String district) {
        mProvinceName = province;
        mCityName = city;
        mDistrictName = district;
        if (mProvinceName.endsWith("市")) {
            mProvinceName = mProvinceName.substring(0, mProvinceName.length() - 1);
        }
        merchantController.getProvCode(mProvinceName, mCityName, mDistrictName);
    }

    public void handleLocation(String province, String city, String district) {
        // The loading dialog is closed for both branches before the result is used.
        DialogUtils.closeLoadingDialog();
        if (mLocationType == LOCATION_WEATHER) {
            // At most one trailing "市" or "区" is removed from the city before it is appended to
            // the weather query.
            if (city.endsWith("市") || city.endsWith("区")) {
                city = city.substring(0, city.length() - 1);
            }
            String url = "https://tianqiapi.com/api.php?style=tx&skin=pitaya&city=" + city;
            mWeatherWeb.loadUrl(url);
        } else if (mLocationType == LOCATION_MERCHANT) {
            // An empty city is replaced by the province, so the code lookup always receives a
            // non-empty city argument when the province is non-empty.
            getProvinceCityCode(province, TextUtils.isEmpty(city) ? province : city, district);
        }
    }


    /**
     * Collects one promotion image URL per ad, in mAdList order, which the click handler's index
     * relies on; the banner is shown and restarted when there are URLs and hidden when there are
     * none.
     */
    private void downloadAdList() {
        if (mAdList == null) {
            mAdList = new ArrayList<>();
        }
        ArrayList<String> list = new ArrayList<>();
        for (ResponseModel.ProjectAdList.AD ad : mAdList) {
            list.add(ad.getPromotionImgURL());
        }
        if (list.size() > 0) {
            bannerAds.setVisibility(View.VISIBLE);
            bannerAds.setImages(list);
            bannerAds.start();
        } else {
            bannerAds.setVisibility(View.GONE);
        }
    }
}
