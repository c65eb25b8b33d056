package com.dortevex.cambase.event;

import com.dortevex.cambase.Transaction;

/**
 * 事件基类
 */
public class BaseEvent extends Transaction
{
}
