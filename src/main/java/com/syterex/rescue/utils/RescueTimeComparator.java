/*
 * Orders rescue list entries from oldest to newest creation time, and breaks ties by car brand
 * name.
 */
package com.syterex.rescue.utils;

import com.syterex.rescue.data.entity.RescueListEntity;

import java.util.Comparator;

public class RescueTimeComparator implements Comparator<RescueListEntity.RESULTDATAEntity> {

    @Override
    public int compare(RescueListEntity.RESULTDATAEntity lhs, RescueListEntity.RESULTDATAEntity rhs) {
        return compareByTime(lhs, rhs);
    }

    /**
     * 按创建时间排序，时间相同时按车辆品牌名排序
     *
     * @param lhs 被比较者
     * @param rhs 比较者
     */
    public int compareByTime(RescueListEntity.RESULTDATAEntity lhs,
                             RescueListEntity.RESULTDATAEntity rhs) {
        // Uses comparisons rather than subtraction; only on equal times does it fall back to
        // compareTo on the brand names, which throws if lhs's brand name is null.
        return lhs.getCreateTime() > rhs.getCreateTime() ? 1 :
                lhs.getCreateTime() < rhs.getCreateTime() ? -1 :
                        lhs.getCarBrandName().compareTo(rhs.getCarBrandName());
    }

}
