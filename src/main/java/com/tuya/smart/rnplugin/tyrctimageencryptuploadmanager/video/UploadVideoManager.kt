/*
 * Queues FileCompose tasks and starts them one at a time. addWork queues a task and immediately
 * polls one to start. finishWork polls the next task. taskList keeps every task by taskId so it
 * can be cancelled later.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.util.LinkedHashMap
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class UploadVideoManager(private val context: ReactApplicationContext) {
    /**
     * Capacity 2. When the queue is full, offer returns false and that task is kept only in
     * taskList.
     */
    private val taskQueue: BlockingDeque<FileCompose> = LinkedBlockingDeque(2)
    private val taskList = LinkedHashMap<String, FileCompose>()

    private fun executeWork() {
        // An empty queue returns null, so nothing starts.
        taskQueue.poll()?.startWork()
    }

    fun addWork(deviceId: String, videoBean: VideoBean) {
        //添加到队列，再执行
        val task = FileCompose(context,videoBean.taskId, deviceId, videoBean, this)
        taskQueue.offer(task)
        // A repeated taskId replaces the earlier entry.
        taskList[videoBean.taskId] = task
        executeWork()
    }

    fun cancelTask(cancelTaskId: String) {
        taskList.entries.forEach {
            //找到对应的未取消任务并取消
            if (it.key == cancelTaskId && !it.value.isCancel()) {
                it.value.cancelTask()
            }
        }

    }

    //完成任务后执行下一个任务
    fun finishWork() {
        executeWork()
    }

    fun onDestroy() {
        // Only tasks still waiting in the queue are destroyed here.
        taskQueue.forEach { it.onDestroy() }
        taskQueue.clear()
    }

}
