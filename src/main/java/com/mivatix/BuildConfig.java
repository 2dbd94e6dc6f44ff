package com.mivatix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.GpConsumerMobile.Plus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 145001;
  public static final String VERSION_NAME = "1.4.5";
  public static final String BASE_URL = "https://sys.portal.example/GpConsumerConnectNew/";
  public static final String QRCODE_URL = "https://sys.portal.example/GpConsumerApp/Function/QrCodeMgt/Edit.aspx?qrcode=";
  public static final String BARCODE_URL = "https://sys.portal.example/GpConsumerApp/Function/CommodityMgt/RootList.aspx?barcode=";
}
