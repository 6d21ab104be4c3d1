/*
 * Three wrapper levels lead to the order rows at data.obj.Table, and callers walk down them
 * through the getters. Each level is a plain bean with the default constructor and a getter and
 * setter per field. Any level stays null when the answer lacks its key, so check each step.
 */
package com.ef.service.client.module.payment;

import java.util.List;

/**
 * The order that Execute_Base answers, read by fastjson: {"data":{"obj":{"Table":[...]}}}.
 */
public class OrderInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {
            /**
             * The capital T keeps the field named like the Table key, and the list keeps the order
             * of the JSON array.
             */
            private List<TableBean> Table;

            public List<TableBean> getTable() {
                return Table;
            }

            public void setTable(List<TableBean> Table) {
                this.Table = Table;
            }

            public static class TableBean {
                private String orderid;
                /**
                 * Read from a JSON number into a double, so a missing key leaves 0.0.
                 */
                private double totalmoney;

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public double getTotalmoney() {
                    return totalmoney;
                }

                public void setTotalmoney(double totalmoney) {
                    this.totalmoney = totalmoney;
                }
            }
        }
    }
}
