/*
 * Response holding a list of 4S shop records, each a company id and a shop name, plus the
 * inherited status code and message.
 */
package com.syterex.rescue.data.entity;

import java.util.List;

/**
 *
 *  4S店列表
 */

public class FourSShopListEntity extends Entity{

    private List<RESULTDATAEntity> RESULT_DATA;

    public List<RESULTDATAEntity> getRESULT_DATA() {
        return RESULT_DATA;
    }

    public void setRESULT_DATA(List<RESULTDATAEntity> RESULT_DATA) {
        this.RESULT_DATA = RESULT_DATA;
    }

    /**
     * Both fields are strings, and there is no toString override, so printing a record shows only
     * its class name and hash.
     */
    public static class RESULTDATAEntity {

        private String compId;
        private String shopName;

        public String getCompId() {
            return compId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setCompId(String compId) {
            this.compId = compId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
