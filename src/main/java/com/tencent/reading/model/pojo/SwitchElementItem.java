/*
 * Plain Serializable bean for one switch entry: an h5Url, day and night icon strings, a state and
 * a title, each with a getter and a setter.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class SwitchElementItem
  implements Serializable
{
  private static final long serialVersionUID = -6369715798905124999L;
  private String h5Url;
  private String switchIcon;
  private String switchNightIcon;
  private String switchState;
  private String switchTitle;

  /**
   * Unlike most beans in this package, these getters return fields raw, so an unset field comes
   * back null and callers must check for it.
   */
  public String getH5Url()
  {
    return this.h5Url;
  }

  public String getSwitchIcon()
  {
    return this.switchIcon;
  }

  public String getSwitchNightIcon()
  {
    return this.switchNightIcon;
  }

  /**
   * The state is kept as a String rather than a boolean, so no parsing or validation happens here.
   */
  public String getSwitchState()
  {
    return this.switchState;
  }

  public String getSwitchTitle()
  {
    return this.switchTitle;
  }

  public void setH5Url(String h5Url)
  {
    this.h5Url = h5Url;
  }

  public void setSwitchIcon(String switchIcon)
  {
    this.switchIcon = switchIcon;
  }

  public void setSwitchNightIcon(String switchNightIcon)
  {
    this.switchNightIcon = switchNightIcon;
  }

  public void setSwitchState(String switchState)
  {
    this.switchState = switchState;
  }

  public void setSwitchTitle(String switchTitle)
  {
    this.switchTitle = switchTitle;
  }
}
