/*
 * Bag entity with code, name and count fields behind plain getters and setters; it inherits the
 * result and code strings and the toJson method from BaseDto.
 */
package com.priberix.wms.picker.model;

/**
 * 购物袋实体
 */
public class BagEntity extends BaseDto {

	/**
	 * 购物袋序号
	 */
	private int bagCode;
	/**
	 * 购物袋方案名称
	 */
	private String bagName;
	/**
	 * 必须，用来标识生鲜单、冷链单的码数量
	 */
	private int bagNum;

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

}
