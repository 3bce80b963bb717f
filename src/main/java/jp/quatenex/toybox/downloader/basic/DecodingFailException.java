/*
 * An IOException subtype with no members beyond its serial version.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.IOException;

public final class DecodingFailException extends IOException {

    private static final long serialVersionUID = 8769663706054377920L;

}
