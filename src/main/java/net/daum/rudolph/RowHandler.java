/*
 * Callback that receives each mapped row object in fetch order.
 */
package net.daum.rudolph;

interface RowHandler {
    void processRow(Object row);
}
