/*
 * Exercises the request pipeline beneath the course screens without any activity. HttpPresenter
 * gets its requests from RequestsFactory and its view impls from ViewImplFactory, both built from
 * class names. performRequest sends the requests, and the impl parses each answer and passes the
 * model to the screen. Here the screen is an anonymous GetAllCourse_In that records every model in
 * shown. The three tests cover a page that reaches the screen, an HTML answer that is not JSON,
 * and a connection failure that must go to showError.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortevio.server.LiveServer;
import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.model.AllCourseModel;
import com.dortevio.youxuepailive.present.constants.Constants;
import com.dortevio.youxuepailive.present.interfaces.GetAllCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The request path that every course screen rests on: HttpPresenter, the view impls, BeansFactory. */
@RunWith(RobolectricTestRunner.class)
public class RequestCoreTest {

    @Rule
    public LiveServerRule live = new LiveServerRule();

    private final List<AllCourseModel> shown = new ArrayList<>();
    private final ViewInterfaces.GetAllCourse_In screen = new ViewInterfaces.GetAllCourse_In() {
        @Override
        public void showAllCourseBody(AllCourseModel model) {
            shown.add(model);
        }
    };

    /**
     * Java cannot create a generic array, so a raw HashMap array is built, which needs the
     * unchecked suppression. Each call holds one parameter map.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, String>[] page(String pageno, String pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        return new HashMap[]{params};
    }

    @Test
    public void aPageOfCoursesReachesItsScreen() {
        Context context = RuntimeEnvironment.getApplication();
        HttpPresenter<MvpView> presenter = new HttpPresenter<>(context);
        // Requests.AllCourse is built with the page("2", "3") parameters, and GetAllCourseViewImpl
        // with the recording screen.
        presenter.attachViews(RequestsFactory.get(new String[]{Requests.AllCourse.class.getName()}, page("2", "3")),
                ViewImplFactory.get(new String[]{GetAllCourseViewImpl.class.getName()}, context, screen));
        presenter.cancelAll();
        presenter.performRequest();

        Screens.waitUntil(() -> shown.size() == 1, 5000);
        // The total of 4 courses is reported on every page. With pages of 3, page 2 holds only the
        // fourth course, so it has 1 item.
        assertEquals(4, shown.get(0).getCount());
        assertEquals(1, shown.get(0).getData().size());
        assertEquals("奥数竞赛冲刺", shown.get(0).getData().get(0).getName());
    }

    @Test
    public void anHtmlAnswerShowsTheNetworkToastAndGivesTheScreenNothing() {
        MvpView impl = ViewImplFactory.get(new String[]{GetAllCourseViewImpl.class.getName()},
                RuntimeEnvironment.getApplication(), screen).get(0);

        // An HTML page, such as a Wi-Fi login page, is handed to the impl in place of JSON. The
        // screen gets a single null model and the user gets the network-error toast.
        impl.setView(RuntimeEnvironment.getApplication(), "<!DOCTYPE html><html><body>Wi-Fi login</body></html>");

        assertEquals(Collections.singletonList((AllCourseModel) null), shown);
        assertEquals("数据错误，没有正确连接到网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestGoesToShowErrorAndNotToTheScreen() throws Exception {
        LiveServer stopped = LiveServer.start(0);
        stopped.stop();
        Constants.BASE_URL = stopped.baseUrl();
        final List<String> errors = new ArrayList<>();
        // Overriding showError records the error. Binding the same screen lets the test confirm
        // nothing reached shown.
        MvpView view = new GetAllCourseViewImpl() {
            @Override
            public void showError(String error) {
                errors.add(error);
            }
        };
        view.bindView(screen);
        Context context = RuntimeEnvironment.getApplication();
        HttpPresenter<MvpView> presenter = new HttpPresenter<>(context);
        presenter.attachViews(RequestsFactory.get(new String[]{Requests.AllCourse.class.getName()}, page("1", "10")),
                Collections.singletonList(view));
        presenter.performRequest();

        Screens.waitUntil(() -> errors.size() == 1, 5000);
        // The error text is passed as the assertion message, so a failure shows what the error
        // actually was.
        assertTrue(errors.get(0), errors.get(0).contains("NoConnectionError"));
        assertTrue(shown.isEmpty());
    }
}
