package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接受用户参数
 */
public class UsersParams extends BaseParams {
}
