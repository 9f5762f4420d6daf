/*
 * A final class with no members, so it offers nothing beyond its implicit constructor.
 */
package dynamic.sys.reportObj;

public final class ReportObjSamples {
}
