package unnamed;

import android.view.MenuItem;

/**
 * MenuItem 의 클릭 이벤트를 처리한다. Fragment 와 Activity 의 OnOptionsItemSelected 를
 * 모두 처리할 수 있다.
 */
public interface MenuItemSelectionHandler {

    /**
     * 메뉴 아이템이 선택될 때의 액션을 정의하는 메소드
     *
     * @param item 선택된 아이템
     * @return 이벤트 처리 여부. true : 이벤트 처리됨, false : 표준 이벤트 동작
     */
    boolean onItemSelected(MenuItem item);
}
