/*
 * Two result states, SUCESS and FAIL, held by PosData's status field.
 */
package hr.taltalix.common.data;

public enum DataStatus {
    SUCESS,
    FAIL
}
