/*
 * Declares an empty marker interface with no methods for models to implement.
 */
package com.zenrivik.book.model;

public interface IJsonModel {
    /**
     * 此接口是所有和接口交互的JavaBean接口，在此接口下面的JavaBean，需要做Json解析
     */
}
