/*
 * Collects an accident report: plate number, description, insurance policy number, accident site,
 * insurer, and two lists of image paths, one for scene photos and one for car photos taken during
 * the rescue. It implements Serializable, but Entity does not, so the inherited status code and
 * message are not serialized and come back as 0 and null.
 */
package com.syterex.rescue.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 事故表
 */

public class ReportEntity extends Entity implements Serializable{


    /**
     * carNumber :         车牌号
     * accidentDesc :       事故描述
     * insuranceNum :     保险单号
     * accidentSite   事故地点
     * insurerCompany   保险公司
     * sceneImg   事故现场照
     * singleImg   施救时车辆照
     */

    private String carNumber;
    private String accidentDesc;
    private String insuranceNum;
    private String accidentSite;
    private String insurerCompany;
    /**
     * Declared as ArrayList rather than List, so the field type is itself Serializable. The getter
     * returns this same list, so a caller's changes to it show up here.
     */
    private ArrayList<String> sceneImgPaths;
    /**
     * Shared the same way as sceneImgPaths: the setter keeps the caller's list, not a copy.
     */
    private ArrayList<String> singleImgPaths;

    public String getAccidentDesc() {
        return accidentDesc;
    }

    public String getAccidentSite() {
        return accidentSite;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getInsuranceNum() {
        return insuranceNum;
    }

    public String getInsurerCompany() {
        return insurerCompany;
    }

    public ArrayList<String> getSceneImgPaths() {
        return sceneImgPaths;
    }

    public ArrayList<String> getSingleImgPaths() {
        return singleImgPaths;
    }


    public void setAccidentDesc(String accidentDesc) {
        this.accidentDesc = accidentDesc;
    }

    public void setAccidentSite(String accidentSite) {
        this.accidentSite = accidentSite;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setInsuranceNum(String insuranceNum) {
        this.insuranceNum = insuranceNum;
    }

    public void setInsurerCompany(String insurerCompany) {
        this.insurerCompany = insurerCompany;
    }

    public void setSceneImgPaths(ArrayList<String> sceneImgPaths) {
        this.sceneImgPaths = sceneImgPaths;
    }

    public void setSingleImgPaths(ArrayList<String> singleImgPaths) {
        this.singleImgPaths = singleImgPaths;
    }
}
