package com.pellezo.reader.book.helper;

/**
 * 阅读页，页面数据填充
 * -工厂模式-
 */
abstract class BookPageBaseFactory {

}
