/*
 * Runs a doubly linked chain of steps in order: starting any step climbs to the head, which
 * executes inline or through the listener's execute, and completing a step hands its result to the
 * next step and runs it. A disabled context skips execute but still completes with null, so later
 * steps run. A step that calls markFinished must call complete itself, since nothing else advances
 * the chain.
 */
package com.fensatia.sdk.internal;

abstract class ChainedTask implements Runnable {
   protected TaskExecutor listener;
   protected ChainedTask next;
   protected ChainedTask previous;
   protected Object result;
   protected boolean finished;
   protected Toggleable context;

   /**
    * Returns next so links can be built in a row: a.link(b).link(c) gives a, b, c, and running c
    * starts from a.
    */
   final ChainedTask link(ChainedTask next) {
      this.next = next;
      next.previous = this;
      return next;
   }

   // The first step of the chain this step belongs to.
   final ChainedTask head() {
      ChainedTask task = this;
      while (task.previous != null) {
         task = task.previous;
      }
      return task;
   }

   final ChainedTask setContext(Toggleable context) {
      this.context = context;
      return this;
   }

   void cancel(mode.SdkError error) {
      if (this.next != null) {
         this.next.cancel(error);
         this.next = null;
      }
   }

   final ChainedTask setListener(TaskExecutor listener) {
      this.listener = listener;
      return this;
   }

   final ChainedTask markFinished() {
      this.finished = true;
      return this;
   }

   final void finish() {
      this.complete((Object)null);
   }

   abstract void execute();

   final void complete(Object result) {
      if (this.next != null) {
         // The back link is cut first because next.run would otherwise climb back to this step and
         // run the chain again.
         this.next.previous = null;
         this.next.result = result;
         this.next.run();
         this.next = null;
      }

   }

   @Override
   public void run() {
      // Execution always starts at the head of the chain.
      if (this.previous != null) {
         this.previous.run();
         return;
      }

      if (this.context == null || this.context.isEnabled()) {
         if (this.listener != null) {
            this.listener.execute(new Runnable() {
               @Override
               public final void run() {
                  ChainedTask.this.execute();
                  if (!ChainedTask.this.finished) {
                     ChainedTask.this.finish();
                  }

               }
            });
            return;
         }

         this.execute();
         if (!this.finished) {
            this.finish();
         }
      } else {
         this.finish();
      }

   }
}
