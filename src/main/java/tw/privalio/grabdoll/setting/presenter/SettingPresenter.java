/*
 * Presenter that holds the repository and the settings view. Its only action, release, passes on
 * to the repository's release.
 */
package tw.privalio.grabdoll.setting.presenter;

import com.service.repository.Repository;

import tw.privalio.grabdoll.setting.view.SettingView;

public class SettingPresenter {

    private Repository repository;
    private SettingView settingView;

    public SettingPresenter(Repository repository, SettingView settingView) {
        this.repository = repository;
        this.settingView = settingView;
    }

    public void release(){
        repository.release();
    }
}
