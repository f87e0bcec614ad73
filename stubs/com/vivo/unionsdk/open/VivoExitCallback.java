// Stand-in for vivo's channel SDK, which is not rebuilt here: the exit dialog's callback.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
