package com.fenlaria.kemiao.days;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_launcher = 2131034140;
    public static int ic_stat_days = 2131034141;
    private drawable() {}
  }

  public static final class string {
    public static int app_name = 2131361793;
    private string() {}
  }

  public static final class style {
    public static int Theme_KemiaoDays = 2131427338;
    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131558400;
    public static int data_extraction_rules = 2131558401;
    public static int update_paths = 2131558403;
    private xml() {}
  }
}
