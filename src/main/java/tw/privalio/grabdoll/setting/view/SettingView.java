/*
 * Contract the presenter can use to report an error together with its request code.
 */
package tw.privalio.grabdoll.setting.view;

public interface SettingView {
    void showError(int requestCode, String error);
}
