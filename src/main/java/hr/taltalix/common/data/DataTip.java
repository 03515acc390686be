/*
 * One record kind, DB_UPGRADE, held by PosData's tip field.
 */
package hr.taltalix.common.data;

public enum DataTip {
    DB_UPGRADE
}
