/*
 * Response carrying the rescue history list. Each element records one rescue: ids, customer and
 * car details, accident location, times, distance, mileage and status. Elements define equality
 * and hashing by order number alone, so a HashSet or List.contains treats two records with the
 * same rescOrderNo as one even when other fields differ. equals and hashCode both dereference
 * rescOrderNo, so it must be set before a record is compared or hashed.
 */
package com.syterex.rescue.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 救援历史记录列表
 */

public class RescueListEntity extends Entity{

    private List<RESULTDATAEntity> RESULT_DATA;

    public List<RESULTDATAEntity> getRESULT_DATA() {
        return RESULT_DATA;
    }

    public void setRESULT_DATA(List<RESULTDATAEntity> RESULT_DATA) {
        this.RESULT_DATA = RESULT_DATA;
    }

    /**
     * Serializable on its own, unlike the outer list type, so a single record can be serialized
     * apart from the list.
     */
    public static class RESULTDATAEntity implements Serializable {
        /**
         * rescId : 1
         * rescOrderNo : 201703121835204
         * carBrandName : 奥迪·A4L
         * createTime : 1494897699000
         * distance : 2334
         * rescMile : 5.00
         * rescTime : 1494897699000
         * rescStatus : -1
         */

        private int rescId;
        private String rescOrderNo;
        private String userName;
        private String userPhone;
        private String carNumber;
        private String carBrandName;
        private String accdentCoords;
        private String accdentPlaceName;
        /**
         * A primitive long, so a missing value reads as 0. rescTime, by contrast, is a string
         * although the sample shows the same kind of number.
         */
        private long createTime;
        private int distance;
        /**
         * Kept as a string, for example 5.00, so trailing zeros survive, but arithmetic needs
         * parsing first.
         */
        private String rescMile;
        private String rescTime;
        private int rescStatus;

        /**
         * Equal when obj is this same instance, or a RESULTDATAEntity with an equal rescOrderNo;
         * null gives false. Example: records with rescOrderNo 201703121835204 and rescId 1 and 2
         * compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            boolean equals = false;

            // A null argument skips both checks and leaves the result false.
            if (obj != null) {
                if (this == obj) {
                    return true;
                } else {
                    // instanceof is tested first, so the cast cannot fail. The comparison calls
                    // equals on the argument's rescOrderNo, which therefore must be non-null.
                    if (obj instanceof RESULTDATAEntity
                            && ((RESULTDATAEntity) obj).rescOrderNo.equals(this.rescOrderNo)) {//如果订单号相等
                        equals = true;
                    }
                }
            }

            return equals;
        }

        public String getAccdentCoords() {
            return accdentCoords;
        }

        public String getAccdentPlaceName() {
            return accdentPlaceName;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDistance() {
            return distance;
        }

        public int getRescId() {
            return rescId;
        }

        public String getRescMile() {
            return rescMile;
        }

        public String getRescOrderNo() {
            return rescOrderNo;
        }

        public int getRescStatus() {
            return rescStatus;
        }

        public String getRescTime() {
            return rescTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        @Override
        public int hashCode() {
            // Hashes the order number only, matching equals, so equal records fall in the same
            // hash bucket. A null rescOrderNo throws NullPointerException here.
            return this.rescOrderNo.hashCode();
        }

        public void setAccdentCoords(String accdentCoords) {
            this.accdentCoords = accdentCoords;
        }

        public void setAccdentPlaceName(String accdentPlaceName) {
            this.accdentPlaceName = accdentPlaceName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setRescId(int rescId) {
            this.rescId = rescId;
        }

        public void setRescMile(String rescMile) {
            this.rescMile = rescMile;
        }

        public void setRescOrderNo(String rescOrderNo) {
            this.rescOrderNo = rescOrderNo;
        }

        public void setRescStatus(int rescStatus) {
            this.rescStatus = rescStatus;
        }

        public void setRescTime(String rescTime) {
            this.rescTime = rescTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        /**
         * Lists all thirteen fields in declaration order.
         */
        @Override
        public String toString() {
            return "RESULTDATAEntity{" +
                    "rescId=" + rescId +
                    ", rescOrderNo='" + rescOrderNo + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPhone='" + userPhone + '\'' +
                    ", carNumber='" + carNumber + '\'' +
                    ", carBrandName='" + carBrandName + '\'' +
                    ", accdentCoords='" + accdentCoords + '\'' +
                    ", accdentPlaceName='" + accdentPlaceName + '\'' +
                    ", createTime=" + createTime +
                    ", distance=" + distance +
                    ", rescMile='" + rescMile + '\'' +
                    ", rescTime='" + rescTime + '\'' +
                    ", rescStatus=" + rescStatus +
                    '}';
        }
    }
}
