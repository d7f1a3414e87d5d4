/*
 * Mutable result handed to AdEventListener.onResult. A failure is built with only a message, and a
 * closed interstitial with its ecpm and fromClose set to true. The network id and the click flag
 * are set afterwards through setters.
 */
package ads.loader;

public class AdResult {
    /**
     * Defaults to 0. The failure paths in InterstitialAdLoader and AdManager build results through
     * the message constructor, which leaves it at 0.
     */
    public int code;

    public int networkFirmId;

    public String message;

    public double ecpm;

    public boolean clicked;

    public boolean fromClose;

    public AdResult() {
    }

    public AdResult(String message) {
        this.message = message;
    }

    public AdResult(double ecpm, boolean fromClose) {
        this.ecpm = ecpm;
        this.fromClose = fromClose;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isFromClose() {
        return fromClose;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setFromClose(boolean fromClose) {
        this.fromClose = fromClose;
    }
}
