package org.springframework.data.jpa.comment.behavior;

/**
 * 自定义枚举接口
 *   枚举中必须定义枚举类型的编码和值来表示枚举信息
 */
public interface IEnum {


    /**
     * 枚举类型编码
     */
    String getCode();


    /**
     * 枚举类型值
     */
    String getValue();

}
