/*
 * Holds a car brand response: the status code and message inherited from Entity, a brand URL
 * string, and a list of nested brand records, each with a Chinese name, id, initial letter and
 * logo. Setters fill the object one field at a time. toString prints both levels, because each
 * list element renders through its own toString.
 */
package com.syterex.rescue.data.entity;

import java.util.List;

/**
 * 车品牌
 */

public class CarEntity extends Entity {


    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String CAR_BRAND_URL;
    private List<RESULTDATAEntity> RESULT_DATA;

    public String getCAR_BRAND_URL() {
        return CAR_BRAND_URL;
    }

    public List<RESULTDATAEntity> getRESULT_DATA() {
        return RESULT_DATA;
    }

    public void setCAR_BRAND_URL(String CAR_BRAND_URL) {
        this.CAR_BRAND_URL = CAR_BRAND_URL;
    }

    public void setRESULT_DATA(List<RESULTDATAEntity> RESULT_DATA) {
        this.RESULT_DATA = RESULT_DATA;
    }

    @Override
    public String toString() {
        return "CarEntity{" +
                "CAR_BRAND_URL='" + CAR_BRAND_URL + '\'' +
                ", RESULT_DATA=" + RESULT_DATA +
                '}';
    }

    /**
     * Static nested, so a record can be built without an outer CarEntity instance. All four of its
     * fields are strings.
     */
    public static class RESULTDATAEntity {
        /**
         * CNNAME : 阿斯顿・马丁
         * ID : 40
         * INITIAL : A
         */

        private String CNNAME;
        /**
         * A string even though the sample value is numeric, so ids compare as text: "40" and "040"
         * differ.
         */
        private String ID;
        private String INITIAL;
        private String LOGO;

        public String getCNNAME() {
            return CNNAME;
        }

        public String getID() {
            return ID;
        }

        public String getINITIAL() {
            return INITIAL;
        }

        public String getLOGO() {
            return LOGO;
        }

        public void setCNNAME(String CNNAME) {
            this.CNNAME = CNNAME;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setINITIAL(String INITIAL) {
            this.INITIAL = INITIAL;
        }

        public void setLOGO(String LOGO) {
            this.LOGO = LOGO;
        }

        @Override
        public String toString() {
            return "RESULTDATAEntity{" +
                    "CNNAME='" + CNNAME + '\'' +
                    ", ID='" + ID + '\'' +
                    ", INITIAL='" + INITIAL + '\'' +
                    ", LOGO='" + LOGO + '\'' +
                    '}';
        }
    }
}
