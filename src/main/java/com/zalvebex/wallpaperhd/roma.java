/*
 * Plain holder that Gson fills from the stored JSON by matching field names. Keys missing from the
 * JSON leave Strings null and longs 0, which is why opal replaces a null shutter41.
 */
package com.zalvebex.wallpaperhd;

public class roma {

  public String porcelain;
  public String shutter11;
  public String shutter21;
  public String shutter31;
  public String shutter41;
  public String shutter12;
  public String shutter22;
  public String shutter32;
  public String shutter42;
  public String emoticons;

  public long articles;
  public long better;
  public long clayton;
  public long pesos;
  public long fast;

  public String balamurugan;
  public String bloglines;


}
