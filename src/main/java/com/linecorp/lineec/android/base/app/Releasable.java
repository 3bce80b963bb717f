package com.linecorp.lineec.android.base.app;

/**
 * 1. Performance를 고려되지 않은 resource release.<BR/>
 * 2. 중첩 Fragment에서 사용하기 위해서 만든 restore, restore가 비대칭적으로 쌍으로 호출되지 않을수 있다.<BR/>
 * 3. 두번연속 지원해야된다.<BR/>
 * 4. 특히 android오리지날 Fragment event를 받지 못하는 중첩 Fragment 받을때 유용.<BR/>
 */
public interface Releasable {

    /**
     * 이타이밋에 해당 fragment에서 release가능한 resources를 해체한다. ex. calculated
     * resources, activity, bitmap, network connection 등 <BR/>
     * 이경우 이번 fragment level에서 onDestroyView()시에 등록을 꼭해제할 listener나 intent
     * receiver등에 대해서는 release()에서 해제 할 필요가 없다.<BR/>
     * 중첩된 fragment를 지원해야한다면 map형태로 있는 fragment를 cast해서 아래의 release를
     * 내재적으로 호출해야된다. -> 지원해야할 fragment가 있다면 BaseFragment의 release 내부 참조.
     */
    public void release();

    /**
     * 이타이밋에 해당 fragment에서 release되었던 resources를 다시 복원한다. ex. calculated
     * resources, activity, bitmap, network connection. 등등 <BR/>
     * 내재적 fragment를 지원해야한다면 map형태로 있는 fragment를 cast해서 아래의 restore를 내재적으로
     * 호출해야된다. 지원해야할 fragment가 있다면 BaseFragment의 restore 내부 참조.
     */
    public void restore();
}
