package cn.evmevex.datapoint;

public final class R {
    private R() {
    }
}
