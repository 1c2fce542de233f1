package com.xiaomi.hy.dj;

/**
 * Stand-in for Xiaomi's game-centre SDK: HyDJ.init's result.
 */
public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String msg);
}
