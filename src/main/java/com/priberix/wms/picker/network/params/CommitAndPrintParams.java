/*
 * Carries the data for committing and printing a pick task's packing: the device, task and
 * operator, plus lists of box types and bags with counts, and a containerPack flag. The two nested
 * classes BagInfo and PackageInfo make up the list entries. The constructor sets every field at
 * once, and the getters and setters read and write the same public fields, so direct field access
 * and accessor calls give the same result.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class CommitAndPrintParams extends ApiParam {
    public String deviceId;//wms-pick设备id
    public long taskId;//taskId
    public String userId;//操作人ID
    public String userName;//操作人名称
    public List<PackageInfo> packageList;//包装箱列表
    public List<BagInfo> bagList;//袋子列表
    /**
     * Flag passed through unchanged; no other field depends on it here.
     */
    public boolean containerPack;

    /**
     * The list arguments are stored as references, not copied, so later changes the caller makes
     * to packageList or bagList show up in this object; null lists are stored as null.
     */
    public CommitAndPrintParams(String deviceId, long taskId, String userId, String userName, List<PackageInfo> packageList, List<BagInfo> bagList, boolean containerPack) {
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.userId = userId;
        this.userName = userName;
        this.packageList = packageList;
        this.bagList = bagList;
        this.containerPack = containerPack;
    }

    /**
     * Getters and setters below only read or assign the public fields above and do no checks.
     */
    public List<BagInfo> getBagList() {
        return bagList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<PackageInfo> getPackageList() {
        return packageList;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isContainerPack() {
        return containerPack;
    }

    public void setBagList(List<BagInfo> bagList) {
        this.bagList = bagList;
    }

    public void setContainerPack(boolean containerPack) {
        this.containerPack = containerPack;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageList(List<PackageInfo> packageList) {
        this.packageList = packageList;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * One bag entry. Its code and name identify the bag and bagNum gives its count; all three are
     * set only through the constructor or setters.
     */
    public static class BagInfo {
        public BagInfo(int bagCode, String bagName, int bagNum) {
            this.bagCode = bagCode;
            this.bagName = bagName;
            this.bagNum = bagNum;
        }

        public int bagCode;

        public String bagName;

        public int bagNum;

        public int getBagCode() {
            return bagCode;
        }

        public String getBagName() {
            return bagName;
        }

        public int getBagNum() {
            return bagNum;
        }

        public void setBagCode(int bagCode) {
            this.bagCode = bagCode;
        }

        public void setBagName(String bagName) {
            this.bagName = bagName;
        }

        public void setBagNum(int bagNum) {
            this.bagNum = bagNum;
        }

        @Override
        public String toString() {
            // Text form lists all three fields, with the name in single quotes, for logging.
            return "BagInfo{" +
                "bagCode=" + bagCode +
                ", bagName='" + bagName + '\'' +
                ", bagNum=" + bagNum +
                '}';
        }
    }

    /**
     * One box entry: an integer box type and how many boxes of that type.
     */
    public static class PackageInfo {
        public PackageInfo(int packageType, int packageNum) {
            this.packageType = packageType;
            this.packageNum = packageNum;
        }

        public int packageType;//包装箱type
        public int packageNum;//包装箱数量

        public int getPackageNum() {
            return packageNum;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageNum(int packageNum) {
            this.packageNum = packageNum;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        @Override
        public String toString() {
            // Text form lists the type and count, for logging.
            return "PackageInfo{" +
                "packageType=" + packageType +
                ", packageNum=" + packageNum +
                '}';
        }
    }
}
