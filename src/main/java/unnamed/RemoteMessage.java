/*
 * Value object for a message received on a Channel: its channel, event name, data, originating
 * ChannelMessage and raw payload. MessageHandler reads only the event and the data. Equality and
 * hashing use all five fields, the payload by content, and toString omits the channel and the
 * payload.
 */
package unnamed;

import java.util.Arrays;

public class RemoteMessage {
	private final Channel target; // may be null
	private final String event;
	private final Object data;
	private final ChannelMessage from; // maybe null
	/**
	 * The array is kept by reference, so changing its bytes after construction changes this
	 * message's hash and equality.
	 */
	private final byte[] payload;

	public RemoteMessage(final Channel target,final String event,final Object data,final ChannelMessage from,final byte[] payload){
		this.target=target;
		this.event=event;
		this.data=data;
		this.from=from;
		this.payload=payload;
	}
	@Override
	public int hashCode(){
		// The hash is built field by field as result*59 plus the field hash, with nulls as 0;
		// all-null fields give 59^5 = 714924299.
		final int PRIME=59;
		int result=1;
		final Object this$target=this.getTarget();
		result=(result*PRIME)+(this$target==null?0:this$target.hashCode());
		final Object this$event=this.getEvent();
		result=(result*PRIME)+(this$event==null?0:this$event.hashCode());
		final Object this$data=this.getData();
		result=(result*PRIME)+(this$data==null?0:this$data.hashCode());
		final Object this$from=this.getFrom();
		result=(result*PRIME)+(this$from==null?0:this$from.hashCode());
		result=(result*PRIME)+Arrays.hashCode(this.getPayload());
		return result;
	}

	public Channel getTarget(){
		return this.target;
	}

	public String getEvent(){
		return this.event;
	}

	public Object getData(){
		return this.data;
	}

	public ChannelMessage getFrom(){
		return this.from;
	}

	public byte[] getPayload(){
		return this.payload;
	}
	public String toString(){
		return"Message(event="+this.getEvent()+", data="+this.getData()+", from="+this.getFrom()+")";
	}
	public boolean equals(final Object o){
		if(o==this){
			return true;
		}
		if(!(o instanceof RemoteMessage)){
			return false;
		}
		final RemoteMessage other=(RemoteMessage)o;
		// Both objects must accept each other through canEqual, so a subclass can decline to equal
		// a plain RemoteMessage.
		if(!other.canEqual(this)){
			return false;
		}
		if(!java.util.Objects.equals(this.getTarget(),other.getTarget())){
			return false;
		}
		if(!java.util.Objects.equals(this.getEvent(),other.getEvent())){
			return false;
		}
		if(!java.util.Objects.equals(this.getData(),other.getData())){
			return false;
		}
		if(!java.util.Objects.equals(this.getFrom(),other.getFrom())){
			return false;
		}
		if(!java.util.Objects.deepEquals(this.getPayload(),other.getPayload())){
			return false;
		}
		return true;
	}
	protected boolean canEqual(final Object other){
		return other instanceof RemoteMessage;
	}
}
