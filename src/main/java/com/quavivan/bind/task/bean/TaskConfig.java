/*
 * Plain data holder for a task configuration. It carries a video section and a CPA section, each
 * with a status string and a list of entries, plus three string lists. Every field is public, so
 * callers can skip the getter/setter pairs. The accessors add no checks and make no copies, so a
 * returned list is the same instance that was stored.
 */
package com.quavivan.bind.task.bean;

import java.util.List;

public class TaskConfig {


  /**
   * Video section; its entries use ValueBeanX, which has btn_close but no step, package_name or
   * down_path.
   */
  public VideoBean video;

  /**
   * CPA section; its entries use ValueBean, which adds step, package_name and down_path.
   */
  public CpaBean cpa;
  public List<String> city;
  public List<String> index;

  public List<String> getCheck_site() {
    return check_site;
  }

  public void setCheck_site(List<String> check_site) {
    this.check_site = check_site;
  }

  /**
   * Declared after its accessors, which Java allows; it is still an ordinary instance field like
   * the others.
   */
  public List<String> check_site;

  public VideoBean getVideo() {
    return video;
  }

  public void setVideo(VideoBean video) {
    this.video = video;
  }

  public CpaBean getCpa() {
    return cpa;
  }

  public void setCpa(CpaBean cpa) {
    this.cpa = cpa;
  }

  public List<String> getCity() {
    return city;
  }

  public void setCity(List<String> city) {
    this.city = city;
  }

  public List<String> getIndex() {
    return index;
  }

  public void setIndex(List<String> index) {
    this.index = index;
  }

  /**
   * Groups a status string with the list of video task entries; status is stored as a string and
   * never parsed here.
   */
  public static class VideoBean {

    public String status;
    /**
     * Null until set; getValue returns it as is, so callers must handle null before iterating.
     */
    public List<ValueBeanX> value;

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public List<ValueBeanX> getValue() {
      return value;
    }

    public void setValue(List<ValueBeanX> value) {
      this.value = value;
    }

    /**
     * One video entry, made of display strings (title, tips, the submit_left and submit_right
     * labels, sub_tab, btn_close) tagged by type. It has no step or download fields, unlike the
     * CPA entry.
     */
    public static class ValueBeanX {
      public String type;
      public String title;
      public String tips;
      public String submit_left;
      public String submit_right;
      public String sub_tab;
      public String btn_close;

      public String getType() {
        return type;
      }

      public void setType(String type) {
        this.type = type;
      }

      public String getTitle() {
        return title;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public String getTips() {
        return tips;
      }

      public void setTips(String tips) {
        this.tips = tips;
      }

      public String getSubmit_left() {
        return submit_left;
      }

      public void setSubmit_left(String submit_left) {
        this.submit_left = submit_left;
      }

      public String getSubmit_right() {
        return submit_right;
      }

      public void setSubmit_right(String submit_right) {
        this.submit_right = submit_right;
      }

      public String getSub_tab() {
        return sub_tab;
      }

      public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
      }

      public String getBtn_close() {
        return btn_close;
      }

      public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
      }
    }
  }

  /**
   * Same shape as VideoBean, but its list holds ValueBean entries that carry download and install
   * details.
   */
  public static class CpaBean {

    public String status;
    public List<ValueBean> value;

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public List<ValueBean> getValue() {
      return value;
    }

    public void setValue(List<ValueBean> value) {
      this.value = value;
    }

    /**
     * One CPA entry: step, package_name and down_path sit beside the display strings. These three
     * match the strings CpaTaskActivity reads from its intent extras.
     */
    public static class ValueBean {
      public String type;
      public String title;
      public String tips;
      public String step;
      public String submit_left;
      public String submit_right;
      public String sub_tab;

      public String getDown_path() {
        return down_path;
      }

      public void setDown_path(String down_path) {
        this.down_path = down_path;
      }

      public String getPackage_name() {
        return package_name;
      }

      public void setPackage_name(String package_name) {
        this.package_name = package_name;
      }

      /**
       * Declared after its accessors, like down_path below; placement does not change behaviour.
       */
      public String package_name;
      public String down_path;

      public String getType() {
        return type;
      }

      public void setType(String type) {
        this.type = type;
      }

      public String getTitle() {
        return title;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public String getTips() {
        return tips;
      }

      public void setTips(String tips) {
        this.tips = tips;
      }

      public String getStep() {
        return step;
      }

      public void setStep(String step) {
        this.step = step;
      }

      public String getSubmit_left() {
        return submit_left;
      }

      public void setSubmit_left(String submit_left) {
        this.submit_left = submit_left;
      }

      public String getSubmit_right() {
        return submit_right;
      }

      public void setSubmit_right(String submit_right) {
        this.submit_right = submit_right;
      }

      public String getSub_tab() {
        return sub_tab;
      }

      public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
      }
    }
  }
}
