package com.mivatix;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs=0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev=0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod=0x7f030002;

    public static int preloaded_fonts=0x7f030003;

    private array() {}
  }

  public static final class color {
    public static int black=0x7f060021;

    public static int c_0e6006_100=0x7f06002a;

    public static int c_147f80_100=0x7f06002b;

    public static int c_176097_100=0x7f06002c;

    public static int c_1fa5a6_100=0x7f06002d;

    public static int c_202220_100=0x7f06002e;

    public static int c_2a2a2a_100=0x7f06002f;

    public static int c_484c52_100=0x7f060030;

    public static int c_4e8643_100=0x7f060031;

    public static int c_4fa33e_050=0x7f060032;

    public static int c_4fa33e_100=0x7f060033;

    public static int c_54a30d_100=0x7f060034;

    public static int c_616161_100=0x7f060035;

    public static int c_757575_100=0x7f060036;

    public static int c_76bb6b_100=0x7f060037;

    public static int c_878787_100=0x7f060038;

    public static int c_adadad_100=0x7f060039;

    public static int c_d9d9d9_100=0x7f06003a;

    public static int c_dddddd_100=0x7f06003b;

    public static int c_de6306_100=0x7f06003c;

    public static int c_f6f6f6_100=0x7f06003d;

    public static int c_fa5656_100=0x7f06003e;

    public static int c_ff5722_100=0x7f06003f;

    public static int c_fff9cc_100=0x7f060040;

    public static int c_ffffff_100=0x7f060041;

    public static int ic_launcher_background=0x7f060083;

    public static int purple_200=0x7f0602fd;

    public static int purple_500=0x7f0602fe;

    public static int purple_700=0x7f0602ff;

    public static int pwd_strength_green=0x7f060300;

    public static int pwd_strength_red=0x7f060301;

    public static int pwd_strength_unfilled=0x7f060302;

    public static int pwd_strength_yellow=0x7f060303;

    public static int red=0x7f060304;

    public static int teal_200=0x7f060311;

    public static int teal_700=0x7f060312;

    public static int white=0x7f060315;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin=0x7f070051;

    public static int activity_vertical_margin=0x7f070052;

    public static int frame_grey_height=0x7f070095;

    public static int toolbar_height=0x7f070303;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_open_in_browser_24=0x7f08007e;

    public static int check_n=0x7f080087;

    public static int check_p=0x7f080088;

    public static int check_y=0x7f080089;

    public static int ic_arrow_back_24=0x7f0800a4;

    public static int ic_baseline_arrow_back_24=0x7f0800a6;

    public static int ic_baseline_close_24=0x7f0800a7;

    public static int ic_eye_close=0x7f0800b0;

    public static int ic_eye_open=0x7f0800b1;

    public static int ic_launcher_background=0x7f0800b3;

    public static int ic_launcher_foreground=0x7f0800b4;

    public static int ic_loading=0x7f0800b5;

    public static int ic_question=0x7f0800bd;

    public static int loading_logo=0x7f0800bf;

    public static int selector_btn_green=0x7f080108;

    public static int selector_btn_grey=0x7f080109;

    public static int selector_btn_sms_resend=0x7f08010a;

    public static int selector_check_box=0x7f08010b;

    public static int selector_rounded_frame_grey=0x7f08010c;

    public static int selector_rounded_green=0x7f08010d;

    public static int shape_bg_yellow=0x7f08010e;

    public static int shape_btn_gray=0x7f08010f;

    public static int shape_btn_green_unclickable=0x7f080110;

    public static int shape_strength_bar=0x7f080111;

    public static int small_icon=0x7f080112;

    private drawable() {}
  }

  public static final class font {
    public static int noto_sans_tc=0x7f090000;

    private font() {}
  }

  public static final class id {
    public static int action_navHome_to_navLogin=0x7f0a0043;

    public static int action_navHome_to_navSerialNumber=0x7f0a0044;

    public static int action_navHome_to_navSms=0x7f0a0045;

    public static int action_navLogin_to_navForgotPassword=0x7f0a0046;

    public static int action_navLogin_to_navHome=0x7f0a0047;

    public static int action_navLogin_to_navRegister=0x7f0a0048;

    public static int action_navRegisterTerms_to_navRegister=0x7f0a0049;

    public static int action_navRegister_to_navRegisterTerms=0x7f0a004a;

    public static int action_navRegister_to_navSms=0x7f0a004b;

    public static int action_navSerialNumber_to_navSerialNumberResult=0x7f0a004c;

    public static int action_navSms_to_navLogin=0x7f0a004d;

    public static int action_navSplash_to_navLogin=0x7f0a004e;

    public static int clSuccess=0x7f0a0082;

    public static int clTop=0x7f0a0083;

    public static int decorateBarcodeView=0x7f0a00a0;

    public static int etAccountId=0x7f0a00c7;

    public static int etAccountPwd=0x7f0a00c8;

    public static int etCaptcha=0x7f0a00c9;

    public static int etEmail=0x7f0a00ca;

    public static int etPhone=0x7f0a00cb;

    public static int etPwd=0x7f0a00cc;

    public static int etPwdConfirm=0x7f0a00cd;

    public static int etRecommendCode=0x7f0a00ce;

    public static int etSerialNumber=0x7f0a00cf;

    public static int guidelineEnd=0x7f0a00ec;

    public static int guidelineStart=0x7f0a00ed;

    public static int ivAccountIdVisibility=0x7f0a0104;

    public static int ivAccountPwdVisibility=0x7f0a0105;

    public static int ivBack=0x7f0a0106;

    public static int ivCheckBox=0x7f0a0107;

    public static int ivClose=0x7f0a0108;

    public static int ivExtra=0x7f0a0109;

    public static int ivForward=0x7f0a010a;

    public static int ivScan=0x7f0a010b;

    public static int ivToolBack=0x7f0a010c;

    public static int ivToolLogo=0x7f0a010d;

    public static int layoutCopyright=0x7f0a0112;

    public static int llFailure=0x7f0a011c;

    public static int llPwdStrength=0x7f0a011d;

    public static int navForgotPassword=0x7f0a015c;

    public static int navHome=0x7f0a015d;

    public static int navLogin=0x7f0a015e;

    public static int navQRCode=0x7f0a015f;

    public static int navRegister=0x7f0a0160;

    public static int navRegisterTerms=0x7f0a0161;

    public static int navSerialNumber=0x7f0a0162;

    public static int navSerialNumberResult=0x7f0a0163;

    public static int navSms=0x7f0a0164;

    public static int navSplash=0x7f0a0165;

    public static int nav_graph=0x7f0a0167;

    public static int nav_host_fragment=0x7f0a0168;

    public static int nsvTerms=0x7f0a017c;

    public static int progressBar=0x7f0a0192;

    public static int progressBarView=0x7f0a0193;

    public static int progressLogoView=0x7f0a0194;

    public static int rl_toolbar=0x7f0a01a0;

    public static int toolbar=0x7f0a0214;

    public static int tvAgree=0x7f0a0220;

    public static int tvBack=0x7f0a0221;

    public static int tvCaptcha=0x7f0a0222;

    public static int tvConfirm=0x7f0a0223;

    public static int tvContent=0x7f0a0224;

    public static int tvContentFailure=0x7f0a0225;

    public static int tvDate=0x7f0a0226;

    public static int tvEmail=0x7f0a0227;

    public static int tvForgotPwd=0x7f0a0228;

    public static int tvLearnMore=0x7f0a0229;

    public static int tvLogin=0x7f0a022a;

    public static int tvPhone=0x7f0a022b;

    public static int tvPoint=0x7f0a022c;

    public static int tvPwdConfirm=0x7f0a022d;

    public static int tvPwdError=0x7f0a022e;

    public static int tvPwdHelper=0x7f0a022f;

    public static int tvRecommendCode=0x7f0a0230;

    public static int tvRegister=0x7f0a0231;

    public static int tvResendCaptcha=0x7f0a0232;

    public static int tvSend=0x7f0a0233;

    public static int tvSource=0x7f0a0234;

    public static int tvSuccessContent=0x7f0a0235;

    public static int tvSuccessDate=0x7f0a0236;

    public static int tvSuccessPoint=0x7f0a0237;

    public static int tvSuccessSource=0x7f0a0238;

    public static int tvTimer=0x7f0a0239;

    public static int tvTitle=0x7f0a023a;

    public static int tvToolTitle=0x7f0a023b;

    public static int tvVersion=0x7f0a023c;

    public static int tvViewAccount=0x7f0a023d;

    public static int tvViewNote=0x7f0a023e;

    public static int tvViewNoteTitle=0x7f0a023f;

    public static int tvViewNotice11=0x7f0a0240;

    public static int tvViewNotice12=0x7f0a0241;

    public static int tvViewNotice21=0x7f0a0242;

    public static int tvViewNotice22=0x7f0a0243;

    public static int tvViewPhone=0x7f0a0244;

    public static int tvViewPwd=0x7f0a0245;

    public static int tvViewRegisterTitle=0x7f0a0246;

    public static int tvViewTitle=0x7f0a0247;

    public static int vPwdStrength1=0x7f0a024d;

    public static int vPwdStrength2=0x7f0a024e;

    public static int vPwdStrength3=0x7f0a024f;

    public static int webView=0x7f0a0259;

    private id() {}
  }

  public static final class layout {
    public static int activity_main=0x7f0d001c;

    public static int activity_web=0x7f0d001d;

    public static int fragment_forgot_password=0x7f0d002e;

    public static int fragment_home=0x7f0d002f;

    public static int fragment_login=0x7f0d0030;

    public static int fragment_qr_code=0x7f0d0031;

    public static int fragment_register=0x7f0d0032;

    public static int fragment_register_terms=0x7f0d0033;

    public static int fragment_serial_number=0x7f0d0034;

    public static int fragment_serial_number_result=0x7f0d0035;

    public static int fragment_sms=0x7f0d0036;

    public static int fragment_splash=0x7f0d0037;

    public static int layout_copyright=0x7f0d003a;

    public static int toolbar_base=0x7f0d0078;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;

    public static int ic_launcher_foreground=0x7f0f0001;

    public static int ic_launcher_round=0x7f0f0002;

    public static int ic_scan=0x7f0f0003;

    public static int ic_sms=0x7f0f0004;

    public static int ic_title_logo=0x7f0f0005;

    public static int new_logo=0x7f0f0006;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph=0x7f100000;

    private navigation() {}
  }

  public static final class raw {
    public static int greenpoint=0x7f120000;

    private raw() {}
  }

  public static final class string {
    public static int accept=0x7f13001b;

    public static int account_id=0x7f13001c;

    public static int account_id_hint=0x7f13001d;

    public static int account_id_note=0x7f13001e;

    public static int account_pwd=0x7f13001f;

    public static int account_pwd_hint=0x7f130020;

    public static int agree=0x7f130021;

    public static int app_name=0x7f130023;

    public static int app_version_error=0x7f130025;

    public static int back=0x7f130027;

    public static int barcode_null=0x7f130028;

    public static int barcode_search=0x7f130029;

    public static int cancel=0x7f130037;

    public static int captcha=0x7f130038;

    public static int captcha_confirm=0x7f130039;

    public static int captcha_dlg=0x7f13003a;

    public static int captcha_hint=0x7f13003b;

    public static int captcha_note_1_1=0x7f13003c;

    public static int captcha_note_1_2=0x7f13003d;

    public static int captcha_note_2_1=0x7f13003e;

    public static int captcha_note_2_2=0x7f13003f;

    public static int captcha_note_title=0x7f130040;

    public static int captcha_now=0x7f130041;

    public static int captcha_send_phone=0x7f130042;

    public static int captcha_sms_msg=0x7f130043;

    public static int close=0x7f130048;

    public static int close_app=0x7f130049;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f13004a;

    public static int confirm=0x7f13005d;

    public static int copyright=0x7f13005e;

    public static int disagree=0x7f130060;

    public static int dlg_check_login=0x7f130061;

    public static int dlg_check_login_confirm=0x7f130062;

    public static int dlg_close_app=0x7f130063;

    public static int dlg_first_login_binding=0x7f130064;

    public static int dlg_first_login_binding_cancel=0x7f130065;

    public static int dlg_first_login_binding_setting=0x7f130066;

    public static int dlg_skip=0x7f130067;

    public static int email=0x7f130068;

    public static int email_hint=0x7f130069;

    public static int empty_data=0x7f13006a;

    public static int error_title=0x7f13006d;

    public static int extra_app=0x7f13006f;

    public static int forgot_pwd=0x7f130073;

    public static int forgot_pwd_note=0x7f130074;

    public static int forgot_pwd_sent=0x7f130075;

    public static int gcm_defaultSenderId=0x7f130076;

    public static int go_qr_code_scan=0x7f130077;

    public static int google_api_key=0x7f130078;

    public static int google_app_id=0x7f130079;

    public static int google_crash_reporting_api_key=0x7f13007a;

    public static int google_storage_bucket=0x7f13007b;

    public static int home_page=0x7f13007d;

    public static int host=0x7f13007e;

    public static int learn_more=0x7f130081;

    public static int login=0x7f13008b;

    public static int logout=0x7f13008c;

    public static int member_login=0x7f1300b2;

    public static int need_read_permission=0x7f1300f3;

    public static int network_error=0x7f1300f4;

    public static int password=0x7f1300f5;

    public static int password_confirm=0x7f1300f6;

    public static int password_confirm_error=0x7f1300f7;

    public static int password_confirm_hint=0x7f1300f8;

    public static int password_error=0x7f1300f9;

    public static int password_hint=0x7f1300fa;

    public static int permission_cancel=0x7f130100;

    public static int permission_go=0x7f130101;

    public static int permission_retry=0x7f130102;

    public static int phone=0x7f130103;

    public static int phone_empty=0x7f130104;

    public static int phone_format_error=0x7f130105;

    public static int phone_number=0x7f130106;

    public static int phone_number_hint=0x7f130107;

    public static int point=0x7f130108;

    public static int project_id=0x7f130109;

    public static int qr_code_error=0x7f13010a;

    public static int qr_code_notice=0x7f13010b;

    public static int qr_code_title=0x7f13010c;

    public static int qr_content=0x7f13010d;

    public static int qr_date=0x7f13010e;

    public static int qr_failure=0x7f13010f;

    public static int qr_green_point=0x7f130110;

    public static int qr_source=0x7f130111;

    public static int qr_success=0x7f130112;

    public static int recommend_code=0x7f130113;

    public static int recommend_code_hint=0x7f130114;

    public static int register=0x7f130115;

    public static int register_not_member=0x7f130116;

    public static int register_note=0x7f130117;

    public static int register_now=0x7f130118;

    public static int register_terms=0x7f130119;

    public static int register_terms_2=0x7f13011a;

    public static int register_terms_agree=0x7f13011b;

    public static int register_terms_title=0x7f13011c;

    public static int register_title=0x7f13011d;

    public static int resend=0x7f13011e;

    public static int resend_captcha=0x7f13011f;

    public static int resend_timer_m_s=0x7f130120;

    public static int resend_timer_s=0x7f130121;

    public static int reset_pwd=0x7f130122;

    public static int root_error=0x7f130123;

    public static int root_usb_debugging_error=0x7f130124;

    public static int root_usb_debugging_error_btn=0x7f130125;

    public static int send=0x7f13012a;

    public static int sent_captcha=0x7f13012b;

    public static int serial_number=0x7f13012c;

    public static int serial_number_hint=0x7f13012d;

    public static int sms_title=0x7f130130;

    public static int star=0x7f130131;

    public static int title_home=0x7f130133;

    public static int title_login=0x7f130134;

    public static int unsafe_error=0x7f130135;

    public static int usb_debugging_error=0x7f130136;

    public static int version=0x7f130137;

    public static int windows_obscured_error=0x7f130138;

    private string() {}
  }

  public static final class style {
    public static int Theme_GreenPoint=0x7f14021e;

    public static int etGreyFrame=0x7f14044e;

    public static int etRegister=0x7f14044f;

    public static int ivIcon24=0x7f140450;

    public static int ivIcon40=0x7f140451;

    public static int textFont=0x7f140452;

    public static int toolBarIcon=0x7f140453;

    public static int tvAgree=0x7f140454;

    public static int tvBoldBtn18=0x7f140455;

    public static int tvCopyright=0x7f140456;

    public static int tvGrayBtnNormal=0x7f140457;

    public static int tvGreenBtn=0x7f140458;

    public static int tvGreenBtnNormal=0x7f140459;

    public static int tvLink=0x7f14045a;

    public static int tvNBoldGrey16=0x7f14045b;

    public static int tvNormalGrey16=0x7f14045c;

    public static int tvNoteOrange=0x7f14045d;

    public static int tvRegisterTitle=0x7f14045e;

    public static int tvSmsNotice=0x7f14045f;

    public static int tvStar=0x7f140460;

    public static int tvTitleBold=0x7f140461;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=0x7f160000;

    public static int data_extraction_rules=0x7f160001;

    private xml() {}
  }
}
