/*
 * Reply to IOperationNet.operation. Its data is a list of OperationData entries, each with a
 * popup_name, a box_name, a background, a url and a setting string.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class OperationResponse extends BaseResponse {

  public static class OperationData {
    public String popup_name;
    public String box_name;
    public String background;
    public String url;
    public String setting;

    /**
     * Every field except setting is wrapped in single quotes, and setting is appended bare; a null
     * field prints as the text null.
     */
    @Override
    public String toString() {
      return "OperationData{" +
              "popup_name='" + popup_name + '\'' +
              ", box_name='" + box_name + '\'' +
              ", background='" + background + '\'' +
              ", url='" + url + '\'' +
              ", setting=" + setting +
              '}';
    }
  }

  public List<OperationData> data;
}
