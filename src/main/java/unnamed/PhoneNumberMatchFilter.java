/*
 * A Linkify match filter that scans the candidate and accepts it as soon as the seventh digit is
 * counted. For example "123-4567" passes and "123-456" does not.
 */
package unnamed;

import android.text.util.Linkify;

/**
 * Linkify에서 전화번호를 필터링하는 로직. 숫자가 7개 이상인 경우에만 허용합니다.
 */
public final class PhoneNumberMatchFilter implements Linkify.MatchFilter {

    @Override
    public final boolean acceptMatch(CharSequence s, int start, int end) {
        int digitCount = 0;
        for (int i = start; i < end; i++) {
            if (Character.isDigit(s.charAt(i))) {
                ++digitCount;
            }

            if (digitCount >= 7) {
                return true;
            }
        }
        return false;
    }
}
