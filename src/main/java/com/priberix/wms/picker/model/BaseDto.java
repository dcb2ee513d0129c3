package com.priberix.wms.picker.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Data Transfer Object 数据传输对象基类，所有的data bean需继承此类。
 * 注意：此类中不可存放业务逻辑。
 */
public class BaseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are strings, so success is compared as the text "1", not a number.
	 */
	public String result; // 1 表示成功，0 表示失败
	public String code; // 返回码

	/**
	 * 把javabean对象转成json
	 *
	 * @return json字符串
	 */
	public String toJson() {
		// fastjson serializes this object's public fields and getters, including those of
		// subclasses.
		return JSON.toJSONString(this);
	}

}
