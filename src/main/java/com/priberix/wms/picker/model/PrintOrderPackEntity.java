/*
 * Groups the print data for one request: a reprint flag, a list of bag entries and a list of
 * package entries, each entry with its own code or id, name or type, and copy count. Both entry
 * classes are inner (non-static) classes, so creating one directly needs an enclosing
 * PrintOrderPackEntity, as in outer.new PrintBagEntity(). Each list is stored as the same object
 * the setter receives and stays null until it is set.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class PrintOrderPackEntity extends BaseDto{

    /**
     * False by default; in this class only setReprint changes it.
     */
    private boolean reprint;

    private List<PrintBagEntity> bagList;   // 宠物订单打印数据

    private List<PrintPkgEntity> packageList;   // 普通订单打印数据

    public boolean isReprint() {
        return reprint;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    public List<PrintBagEntity> getBagList() {
        return bagList;
    }

    public void setBagList(List<PrintBagEntity> bagList) {
        this.bagList = bagList;
    }

    public List<PrintPkgEntity> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PrintPkgEntity> packageList) {
        this.packageList = packageList;
    }

    /**
     * Inner, not static: each instance keeps a hidden reference to the PrintOrderPackEntity it was
     * created from.
     */
    public class PrintBagEntity {

        private int bagCode;    // 宠物订单袋码编号

        private String bagName; // 袋名称

        private int bagNum; // 袋打印份数

        public int getBagCode() {
            return bagCode;
        }

        public void setBagCode(int bagCode) {
            this.bagCode = bagCode;
        }

        public String getBagName() {
            return bagName;
        }

        public void setBagName(String bagName) {
            this.bagName = bagName;
        }

        public int getBagNum() {
            return bagNum;
        }

        public void setBagNum(int bagNum) {
            this.bagNum = bagNum;
        }

        /**
         * Formats all three fields. For example, bagCode 3, bagName "A" and bagNum 2 give
         * PrintBagEntity{bagCode=3, bagName='A', bagNum=2}.
         */
        @Override
        public String toString() {
            return "PrintBagEntity{" + "bagCode=" + bagCode + ", bagName='" + bagName + '\'' + ", bagNum=" + bagNum + '}';
        }
    }

    /**
     * Also an inner class. taskId is a long while packageId is text, so the package code is kept
     * exactly as given rather than parsed.
     */
    public class PrintPkgEntity {

        private long taskId; // 订单任务Id

        private String packageId;   // 订单包裹码

        private int packageNum;     // 打印包裹标签份数

        private int packageType;    // 订单包裹类型码编码

        private String packageTypeStr;  // 订单包裹类型描述

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public int getPackageNum() {
            return packageNum;
        }

        public void setPackageNum(int packageNum) {
            this.packageNum = packageNum;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public String getPackageTypeStr() {
            return packageTypeStr;
        }

        public void setPackageTypeStr(String packageTypeStr) {
            this.packageTypeStr = packageTypeStr;
        }

        /**
         * Unlike packageId, packageTypeStr is printed without quotes, so a null description shows
         * as packageTypeStr=null and an empty one shows nothing after the equals sign.
         */
        @Override
        public String toString() {
            return "PrintPkgEntity{" + "taskId=" + taskId + ", packageId='" + packageId + '\'' + ", packageNum=" + packageNum + ", packageType=" + packageType
                    + ", packageTypeStr=" + packageTypeStr + '}';
        }
    }

}
