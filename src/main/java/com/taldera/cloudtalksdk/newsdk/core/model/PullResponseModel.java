/*
 * Status query response, a tree of plain beans filled through setters: a session id and a talk
 * queue, where the queue holds one zcall CallBean, a bcall list of CallBeans and a dtimestamp, and
 * each CallBean holds a terminal number, a status, a utimestamp and a list of action and status
 * pairs. The nested toString methods chain, so printing the response prints the whole tree.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

import java.util.List;

/**
 * <p>PullResponseModel描述类，状态查询响应报文Model
 */
public class PullResponseModel extends ResponseBaseModel {
    private int sessid;
    /**
     * Null until set; toString then prints talkqueue=null instead of failing.
     */
    private TalkqueueBean talkqueue;

    public TalkqueueBean getTalkqueue() {
        return talkqueue;
    }

    public void setTalkqueue(TalkqueueBean talkqueue) {
        this.talkqueue = talkqueue;
    }

    public int getSessid() {
        return sessid;
    }

    public void setSessid(int sessid) {
        this.sessid = sessid;
    }

    @Override
    public String toString() {
        // super.toString() is Object's form, since ResponseBaseModel doesn't override it: class
        // name, '@' and the hash code in hex, appended after the closing brace.
        return "PullResponseModel{" +
                "sessid=" + sessid +
                ", talkqueue=" + talkqueue +
                "} " + super.toString();
    }

    public static class TalkqueueBean {
        /**
         * Null when unset, and toString then prints bcall=null.
         */
        private List<CallBean> bcall;
        private long dtimestamp;
        private CallBean zcall;

        public CallBean getZcall() {
            return zcall;
        }

        public void setZcall(CallBean zcall) {
            this.zcall = zcall;
        }

        public long getDtimestamp() {
            return dtimestamp;
        }

        public void setDtimestamp(long dtimestamp) {
            this.dtimestamp = dtimestamp;
        }

        public List<CallBean> getBcall() {
            return bcall;
        }

        public void setBcall(List<CallBean> bcall) {
            this.bcall = bcall;
        }

        @Override
        public String toString() {
            return "TalkqueueBean{" +
                    "bcall=" + bcall +
                    ", zcall=" + zcall +
                    ", dtimestamp=" + dtimestamp +
                    '}';
        }

        /**
         * One party's entry in the queue; the same bean type serves both zcall and each element of
         * bcall.
         */
        public static class CallBean {
            private List<ActionsBean> actions;
            private int status;
            private int ternid;
            private long utimestamp;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTernid() {
                return ternid;
            }

            public void setTernid(int ternid) {
                this.ternid = ternid;
            }

            public long getUtimestamp() {
                return utimestamp;
            }

            public void setUtimestamp(long utimestamp) {
                this.utimestamp = utimestamp;
            }

            public List<ActionsBean> getActions() {
                return actions;
            }

            public void setActions(List<ActionsBean> actions) {
                this.actions = actions;
            }

            @Override
            public String toString() {
                return "CallBean{" +
                        "actions=" + actions +
                        ", status=" + status +
                        ", ternid=" + ternid +
                        ", utimestamp=" + utimestamp +
                        '}';
            }

            /**
             * A single action code paired with a status code; both are plain ints with no range
             * check here.
             */
            public static class ActionsBean {
                private int action;
                private int status;

                public int getAction() {
                    return action;
                }

                public void setAction(int action) {
                    this.action = action;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                @Override
                public String toString() {
                    return "ActionsBean{" +
                            "action=" + action +
                            ", status=" + status +
                            '}';
                }
            }
        }
    }
}
