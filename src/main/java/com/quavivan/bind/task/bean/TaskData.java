/*
 * Flat task record that joins the fields of both config entry types: btn_close from the video
 * entry, and step, package_name and down_path from the CPA entry. It adds a cover string on top.
 * CpaTaskActivity reads only title and tips from the record returned by
 * ApkDownloadManager.selectTask. Fields are public and the accessors store and return values
 * unchanged.
 */
package com.quavivan.bind.task.bean;

public class TaskData {

  public String type;
  public String title;
  public String tips;
  public String step;
  public String submit_left;
  public String submit_right;
  public String sub_tab;
  public String btn_close;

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
   * Declared between accessor pairs, which Java allows.
   */
  public String package_name;

  public String getBtn_close() {
    return btn_close;
  }

  public void setBtn_close(String btn_close) {
    this.btn_close = btn_close;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  /**
   * Found on no config entry type; only this record carries a cover string.
   */
  public String cover;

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

  public String down_path;

}
